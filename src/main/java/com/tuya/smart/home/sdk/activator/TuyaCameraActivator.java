/*
 * Adds QR code creation to the token pairing run. The constructor wraps the builder's camera
 * listener into a plain pairing listener for TuyaTokenActivator, and createQRCode writes the
 * builder's network name, password and token into a JSON string for that same listener.
 * createQRCode starts no polling; only start() does that, independently of the QR code.
 */
package com.tuya.smart.home.sdk.activator;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Camera pairing: the camera reads the network and the token from a QR code on the phone's screen
 * (s: ssid, p: password, t: token), then comes online with the token like any token pairing.
 */
public class TuyaCameraActivator extends TuyaTokenActivator implements ITuyaCameraDevActivator {
    private final TuyaCameraActivatorBuilder mBuilder;

    public TuyaCameraActivator(final TuyaCameraActivatorBuilder builder) {
        // Errors and successes are passed on only when the builder has a listener; step reports
        // are dropped, so the camera listener sees no find or bind steps.
        super(builder.getToken(), builder.getTimeOut(), new ITuyaSmartActivatorListener() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                if (builder.getListener() != null) {
                    builder.getListener().onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onActiveSuccess(DeviceBean deviceBean) {
                if (builder.getListener() != null) {
                    builder.getListener().onActiveSuccess(deviceBean);
                }
            }

            @Override
            public void onStep(String step, Object data) {
            }
        });
        mBuilder = builder;
    }

    @Override
    public void createQRCode() {
        ITuyaSmartCameraActivatorListener listener = mBuilder.getListener();
        // Without a listener there is nowhere to deliver either the code or an error, so nothing
        // is done at all.
        if (listener == null) {
            return;
        }
        if (mBuilder.getToken() == null || mBuilder.getToken().isEmpty()) {
            listener.onError("10002", "no pairing token");
            return;
        }
        // Passing true makes fastjson keep insertion order, so the text always lists s, p, t. For
        // example, ssid "Home", a null password and token "AY12" give
        // {"s":"Home","p":"","t":"AY12"}.
        JSONObject content = new JSONObject(true);
        content.put("s", mBuilder.getSsid() == null ? "" : mBuilder.getSsid());
        content.put("p", mBuilder.getPassword() == null ? "" : mBuilder.getPassword());
        content.put("t", mBuilder.getToken());
        listener.onQRCodeSuccess(content.toJSONString());
    }
}
