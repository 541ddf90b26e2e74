package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

/**
 * Hears how pairing a Matter device ends.
 */
public interface IMatterDevicePairCallback {

    void matterPairSuccess(ThingMatterDeviceBean deviceBean);

    void onError(String errorCode, String errorMsg);
}
