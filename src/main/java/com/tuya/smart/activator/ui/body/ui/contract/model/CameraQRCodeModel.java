/*
 * Asks the SDK camera activator to build a pairing QR code URL from the Wi-Fi SSID, password and
 * token, and hands the result to the caller's callback.
 */
package com.tuya.smart.activator.ui.body.ui.contract.model;

import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

public class CameraQRCodeModel implements ICameraQRCodeModel {


    /**
     * Only the QR code outcome reaches the callback: a URL on success, or the error code and
     * message on failure. The callback must not be null.
     */
    @Override
    public void createQRCodeUrl(final String ssid, String password, String token, final IDataCallBack callBack) {
        TuyaHomeSdk.getActivatorInstance().newCameraDevActivator(new TuyaCameraActivatorBuilder()
                .setSsid(ssid)
                .setPassword(password)
                .setToken(token)
                .setListener(new ITuyaSmartCameraActivatorListener() {
                    @Override
                    public void onQRCodeSuccess(String qrcodeUrl) {
                        callBack.onSuccess(qrcodeUrl);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        callBack.onError(errorCode, errorMsg);
                    }

                    // A finished activation is not forwarded to the callback.
                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {

                    }
                })).createQRCode();
    }


}
