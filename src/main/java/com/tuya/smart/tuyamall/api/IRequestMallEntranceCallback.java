package com.tuya.smart.tuyamall.api;

import androidx.annotation.Keep;

/**
 * @description request mall entrance card callback
 */
@Keep
public interface IRequestMallEntranceCallback {

    /**
     * Reports whether the mall entrance should be shown.
     */
    void onSuccess(boolean isVisible);

    void onError(String code, String error);
}
