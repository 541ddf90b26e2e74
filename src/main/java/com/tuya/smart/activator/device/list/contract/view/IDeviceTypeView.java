/*
 * Receives the presenter's results: first-level names, the right-side grid items, the second guide
 * to show, or an error code and message.
 */
package com.tuya.smart.activator.device.list.contract.view;

import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean;
import com.tuya.smart.activator.ui.kit.bean.GrideData;

import java.util.List;

/**
 * The add-device category page as DeviceTypePresenter drives it.
 */
public interface IDeviceTypeView {
    void showCategoryLevel1(List<String> level1Names);

    void showCategoryLevel2(List<GrideData> level2List);

    void showGuideSecond(TyGuideInfoBean guideInfoBean);

    void getErrMsg(String errorCode, String errorMsg);
}
