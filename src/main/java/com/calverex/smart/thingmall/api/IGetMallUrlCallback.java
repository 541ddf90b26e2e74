/*
 * Callback that receives either a mall URL or an error code with a message.
 */
package com.calverex.smart.thingmall.api;

import androidx.annotation.Keep;

/**
 * @description get URL callback
 */
@Keep
public interface IGetMallUrlCallback {

    void onSuccess(String mallUrl);

    void onError(String code, String error);
}
