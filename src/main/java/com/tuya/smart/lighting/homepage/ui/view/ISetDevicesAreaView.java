/*
 * View contract for a paged device list used when assigning areas: refresh, appending more, the
 * empty and loading states, and reloading after a save.
 */
package com.tuya.smart.lighting.homepage.ui.view;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface ISetDevicesAreaView {
    void refreshDevList(List<DeviceBean> devicesList, boolean canloadmore);

    void loadMoreDeviceList(List<DeviceBean> devList);

    void setEmptyViewVisible();

    void showLoadingView();

    void hideLoadingView();

    void refreshDevListAfterSave(List<String> devIds);

    void requestUnsubAreaDeviceList(boolean showloading);

}
