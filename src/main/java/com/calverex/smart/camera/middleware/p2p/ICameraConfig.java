/*
 * Callback for the outcome of a camera configuration request, such as the deprecated
 * requestCameraInfo overload that takes an ICameraConfig.
 */
package com.calverex.smart.camera.middleware.p2p;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.ipccamerasdk.bean.ConfigCameraBean;

/**
 * @description: config camera call back
 */
@Keep
public interface ICameraConfig {
    /**
     * Both outcomes share one shape: the business response, a result that may be null, and an
     * error string.
     */
    void onFailure(BusinessResponse bizResponse, @Nullable ConfigCameraBean result, String error);

    void onSuccess(BusinessResponse bizResponse,@Nullable ConfigCameraBean result, String error);
}
