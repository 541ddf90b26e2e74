/*
 * Receives the config bean from getCommonServices, or the cloud's error code and message.
 */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.CommonConfigBean;

public interface ICommonConfigCallback {
    void onSuccess(CommonConfigBean configBean);

    void onError(String code, String error);
}
