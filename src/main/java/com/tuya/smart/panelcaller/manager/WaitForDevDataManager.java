/*
 * Looks up a device by its string id in the SDK's cached home data and opens its panel through the
 * given AbsPanelCallerService. isDataExist stores the lookup result, so it must return true before
 * goPanel, or the service receives null.
 */
package com.tuya.smart.panelcaller.manager;

import android.app.Activity;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * 作用：等待给出的设备数据。
 */
public class WaitForDevDataManager extends AbsWaitForDataManager<String, DeviceBean> {

    private AbsPanelCallerService mService;

    public WaitForDevDataManager(String id, AbsPanelCallerService service) {
        super(id);
        mService = service;
    }

    @Override
    public boolean isDataExist() {
        // Queried again on each call, so a repeated check can find a device that appeared since
        // the last one.
        mDesData =  TuyaHomeSdk.getDataInstance().getDeviceBean(mId);
        return mDesData != null;
    }

    @Override
    public void goPanel(Activity activity) {
        mService.goPanel(activity, mDesData);
    }
}
