/*
 * Reports success with no value, or an error code and message.
 */
package com.tuya.smart.android.user.api;

public interface IResetPasswordCallback {
    void onSuccess();

    void onError(String code, String error);
}
