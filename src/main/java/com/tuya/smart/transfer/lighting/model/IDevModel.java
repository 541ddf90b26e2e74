/*
 * Contract for a device-list model. Presenters feed it device beans, an optional label or an area,
 * plus display switches. It answers with category title beans and data beans through callbacks,
 * and signals changes through the handler codes declared here.
 */
package com.tuya.smart.transfer.lighting.model;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUIDataBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUITitleBean;
import com.tuya.smart.transfer.lighting.bean.IClientUiBean;
import com.tuya.smart.transfer.lighting.bean.Label;

import java.util.List;

public interface IDevModel {

    /**
     * Handler message codes. DevPresenter refreshes on MSG_UPDATE_DATA and MSG_EDIT_NAME_SUC,
     * shows a toast on MSG_EDIT_NAME_FAIL and debounces MSG_NOTIFY_DATA_CHANGED.
     */
    int MSG_UPDATE_DATA = 100;
    int MSG_EDIT_NAME_SUC = 101;
    int MSG_EDIT_NAME_FAIL = 102;
    int MSG_SWITCH_SUC = 103;
    int MSG_SWITCH_FAIL = 104;
    int MSG_NOTIFY_DATA_CHANGED = 105;

    void updateData(List<DeviceBean> devBeans);

    void updateData(List<DeviceBean> devBeans, Label label);

    void onSwitchClick(String devId, boolean isOpen, String dpId);

    void setNeedReload(boolean needReload);

    void getUITitleBeans(ITuyaResultCallback<List<CategoryUITitleBean>> callback);

    void getUIDataBeans(ITuyaResultCallback<List<CategoryUIDataBean>> callback);

    void editDevName(String devId, String newName);

    void setAreaBean(AreaBean areaBean);

    void hideAllCategory();

    void chooseAllItem();

    void chooseLabel(Label label);

    void hideCategoryWithOne();
    void needVirtualDevice(boolean show);

    /**
     * These return the model's current beans without a fetch; DevPresenter uses them for its
     * delayed redraw.
     */
    public List<CategoryUITitleBean> getOldTitleBeans();
    public List<CategoryUIDataBean> getOldDataBeans();

     void loadMoreData(String  categoryId, List<DeviceBean> devBeans, boolean isApplayListOrderList, ITuyaResultCallback<List<IClientUiBean>> callback);
     void clearCacheDevices();

}
