/*
 * Requests the camera QR code for a Wi-Fi name, password and token; the result comes back through
 * the callback.
 */
package com.tuya.smart.activator.ui.body.ui.contract.model;

import com.tuya.smart.activator.core.api.callback.IDataCallBack;

public interface ICameraQRCodeModel {
    void createQRCodeUrl(String ssid, String password, String token, IDataCallBack callBack);
}
