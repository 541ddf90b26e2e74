/*
 * Receives success from updateNickName after the local user changes, or an error.
 */
package com.tuya.smart.android.user.api;

public interface IReNickNameCallback {
    void onSuccess();

    void onError(String code, String error);
}
