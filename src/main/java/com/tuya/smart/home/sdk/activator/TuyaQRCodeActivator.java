/*
 * Binds one device to a home with a single cloud request made by start(), with no polling and no
 * time-out. On success the device is stored in the shared data cache first. The listener then gets
 * the same find and bind steps as a token run, followed by success, so it can already read the
 * device from the cache. stop() and onDestroy() both call Business.cancelAll.
 */
package com.tuya.smart.home.sdk.activator;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.data.TuyaHomeDataManager;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Pairing of a device named by the uuid on its QR code: the device is online in the cloud but
 * bound to no one; the run binds it to the home.
 */
public class TuyaQRCodeActivator extends Business implements ITuyaActivator {
    public static final String API_BIND_BY_UUID = "tuya.m.device.uuid.bind";

    private final TuyaQRCodeActivatorBuilder mBuilder;

    public TuyaQRCodeActivator(TuyaQRCodeActivatorBuilder builder) {
        mBuilder = builder;
    }

    @Override
    public void start() {
        ApiParams apiParams = new ApiParams(API_BIND_BY_UUID, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(mBuilder.getHomeId());
        // Each start() sends a new request, so calling it twice sends two binds.
        apiParams.putPostData("uuid", mBuilder.getUuid());
        asyncRequest(apiParams, DeviceBean.class, new ResultListener<DeviceBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DeviceBean bizResult, String apiName) {
                if (mBuilder.getListener() != null) {
                    mBuilder.getListener().onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DeviceBean bizResult, String apiName) {
                ((TuyaHomeDataManager) TuyaHomeSdk.getDataInstance()).putDevice(bizResult);
                if (mBuilder.getListener() != null) {
                    // The find step carries the device id and the bind step the DeviceBean,
                    // matching the argument types TuyaTokenActivator uses for the same steps.
                    mBuilder.getListener().onStep(TuyaTokenActivator.STEP_FIND, bizResult.getDevId());
                    mBuilder.getListener().onStep(TuyaTokenActivator.STEP_BIND, bizResult);
                    mBuilder.getListener().onActiveSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void stop() {
        cancelAll();
    }

    @Override
    public void onDestroy() {
        stop();
    }
}
