/*
 * Receives a token string, or an error code and message.
 */
package com.tuya.smart.android.user.api;

public interface IGetQRCodeTokenCallback {
    void onSuccess(String token);

    void onError(String code, String error);
}
