package com.tuya.smart.camera.devicecontrol.operate;

/**
 * The result of publishing one data point of a camera.
 */
public interface IPublishDpsCallback {

    void onPublishDpsSuccess();

    void onPublishDpsFail(String errorCode, String errorMsg);
}
