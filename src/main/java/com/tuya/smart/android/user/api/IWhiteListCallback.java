/*
 * Receives the send-code white list, or the cloud's error code and message.
 */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.WhiteList;

public interface IWhiteListCallback {
    void onSuccess(WhiteList whiteList);

    void onError(String errorCode, String errorMessage);
}
