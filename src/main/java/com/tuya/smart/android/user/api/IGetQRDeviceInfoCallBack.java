/*
 * Receives a QRDeviceInfoBean on success, or an error code and message.
 */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.QRDeviceInfoBean;

public interface IGetQRDeviceInfoCallBack {
    void onSuccess(QRDeviceInfoBean bean);

    void onError(String code, String error);
}
