/*
 * User actions a selection screen forwards: next, load more, go on, replace the selected area
 * list, and open the list under an AreaBean.
 */
package com.tuya.smart.scene.action.view;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.scene.base.bean.AreaSelectBean;

import java.util.List;

public interface IAreaSelectViewState {
    void onNextClick();

    void onLoadMore();

    void gotoNextStep();

    void toggleAreaBeanSelected(List<AreaSelectBean> lightingSelectedList);

    void gotoNextAreaList(AreaBean areaBean);

}
