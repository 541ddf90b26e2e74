/*
 * Screen-side contract for choosing areas, through which a presenter pushes hierarchy rows, the
 * empty-state tip and its visibility, whether the next step is enabled, the title text, and the
 * next AreaBean list with its first entry.
 */
package com.tuya.smart.scene.action.view;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;

import java.util.List;

/**
 * 区域选择view
 */
public interface IAreaSelectView {

    void updateAreaList(List<HierarchyDataBean> list, boolean refreshAdd);

    void setEmptyViewVisible(boolean visible);

    void setEmptyListTip(String showTip);

    void setNextStepEnable(boolean enable);

    String getTitleText();

    void setTitleText(String titleText);

    void updateNextAreaBean(List<AreaBean> areaBeans, AreaBean firstAreaBean);

}
