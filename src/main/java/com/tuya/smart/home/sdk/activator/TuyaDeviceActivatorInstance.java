/*
 * Builds the pairing objects of the home SDK from their builders. The token request goes to the
 * cloud for one home and returns a single string, which the caller then puts into a builder. The
 * Wi-Fi, EZ, multi, router-helped and gateway activators are plain TuyaTokenActivator runs on that
 * token, while QR code, camera, gateway sub-device and lightning pairing each get their own class.
 * Each newX method makes a new object and none is started here; the caller must call start() on
 * it.
 */
package com.tuya.smart.home.sdk.activator;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator;
import com.tuya.smart.home.sdk.api.ITuyaGwActivator;
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher;
import com.tuya.smart.home.sdk.api.ITuyaLightningActivator;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.interior.config.bean.ActiveTokenBean;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;

import java.util.ArrayList;
import java.util.List;

/**
 * Device pairing of the home SDK. A token comes from the cloud for a home; the Wi-Fi, gateway,
 * router-helped and camera pairings then wait for the devices that come online with it
 * (TuyaTokenActivator).
 */
public class TuyaDeviceActivatorInstance extends Business implements ITuyaDeviceActivator {
    public static final String API_TOKEN_CREATE = "tuya.m.device.token.create";

    @Override
    public void getActivatorToken(long homeId, final ITuyaActivatorGetToken callback) {
        ApiParams apiParams = new ApiParams(API_TOKEN_CREATE, "1.0");
        // A logged-in session is required, and setGid sends homeId with the request.
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        asyncRequest(apiParams, ActiveTokenBean.class, new ResultListener<ActiveTokenBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ActiveTokenBean bizResult, String apiName) {
                // A null callback is allowed, and the answer is then dropped.
                if (callback != null) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ActiveTokenBean bizResult, String apiName) {
                if (callback != null) {
                    // Joins region, token and secret with no separator.
                    // TuyaTokenActivator.tokenPart later cuts characters 2 to 9 out of this
                    // string, so the token is recovered only when the region takes two characters
                    // and the token eight. For example, "AY" + "12345678" + "abcd" gives
                    // "AY12345678abcd", from which tokenPart takes "12345678".
                    callback.onSuccess(bizResult.getRegion() + bizResult.getToken() + bizResult.getSecret());
                }
            }
        });
    }

    @Override
    public ITuyaActivator newActivator(ActivatorBuilder builder) {
        return new TuyaTokenActivator(builder.getToken(), builder.getTimeOut(), builder.getListener());
    }

    @Override
    public ITuyaActivator newMultiActivator(ActivatorBuilder builder) {
        // Multi-device and EZ pairing share a single path: both just poll the cloud by token,
        // exactly like newActivator.
        return newActivator(builder);
    }

    @Override
    public ITuyaActivator newEZWifiConfigDevActivator(ActivatorBuilder builder) {
        return newActivator(builder);
    }

    @Override
    public ITuyaActivator newAutoConfigDevActivator(TuyaAutoConfigActivatorBuilder builder) {
        return new TuyaTokenActivator(builder.getToken(), builder.getTimeOut(), builder.getListener());
    }

    @Override
    public ITuyaActivator newGatewayRouterDevActivator(TuyaAutoConfigActivatorBuilder builder) {
        // Behaves the same as auto-config pairing: one token run built from the builder's token,
        // time-out and listener.
        return newAutoConfigDevActivator(builder);
    }

    @Override
    public ITuyaActivator newGwActivator(TuyaGwActivatorBuilder builder) {
        return new TuyaTokenActivator(builder.getToken(), builder.getTimeOut(), builder.getListener());
    }

    @Override
    public ITuyaActivator newQRCodeDevActivator(TuyaQRCodeActivatorBuilder builder) {
        return new TuyaQRCodeActivator(builder);
    }

    @Override
    public ITuyaCameraDevActivator newCameraDevActivator(TuyaCameraActivatorBuilder builder) {
        return new TuyaCameraActivator(builder);
    }

    @Override
    public ITuyaGwActivator newTuyaGwActivator() {
        return new ITuyaGwActivator() {
            @Override
            public ITuyaGwSearcher newSearcher() {
                return new NoLanGwSearcher();
            }

            @Override
            public ITuyaActivator newSubDevActivator(TuyaGwSubDevActivatorBuilder builder) {
                // The builder's devId names the gateway whose sub-devices are watched; this run
                // needs no token.
                return new TuyaGwSubDevActivator(builder.getDevId(), builder.getTimeOut(), builder.getListener());
            }
        };
    }

    @Override
    public ITuyaLightningActivator newLightningActivator() {
        return new TuyaLightningActivator();
    }

    /** Which routers of the home can search for lightning devices is told by their radios: none here. */
    @Override
    public List<String> getSupportLightningActiveDevices(long homeId) {
        // Returns a new empty list on each call, so a caller may add to it without affecting later
        // calls.
        return new ArrayList<>();
    }
}
