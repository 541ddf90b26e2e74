/*
 * A home id passed to getActivatorToken produces a pairing token, delivered through a callback.
 * Each builder type produces its own activator, and the camera builder produces a camera-specific
 * activator type. The gateway and lightning activators are created without arguments. The last
 * method returns device ids for a home directly.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;

import java.util.List;

/**
 * Device pairing of the home SDK: pairing tokens and one activator for each way of pairing.
 */
public interface ITuyaDeviceActivator {
    /**
     * Asynchronous: the token comes through the callback, not as a return value.
     */
    void getActivatorToken(long homeId, ITuyaActivatorGetToken callback);

    ITuyaActivator newActivator(ActivatorBuilder builder);

    /**
     * Takes the same builder type as newActivator and newEZWifiConfigDevActivator.
     */
    ITuyaActivator newMultiActivator(ActivatorBuilder builder);

    ITuyaActivator newEZWifiConfigDevActivator(ActivatorBuilder builder);

    ITuyaActivator newAutoConfigDevActivator(TuyaAutoConfigActivatorBuilder builder);

    /**
     * Shares the auto-config builder type with newAutoConfigDevActivator.
     */
    ITuyaActivator newGatewayRouterDevActivator(TuyaAutoConfigActivatorBuilder builder);

    ITuyaActivator newGwActivator(TuyaGwActivatorBuilder builder);

    ITuyaActivator newQRCodeDevActivator(TuyaQRCodeActivatorBuilder builder);

    /**
     * The only factory here whose result is not an ITuyaActivator.
     */
    ITuyaCameraDevActivator newCameraDevActivator(TuyaCameraActivatorBuilder builder);

    ITuyaGwActivator newTuyaGwActivator();

    ITuyaLightningActivator newLightningActivator();

    /**
     * Synchronous, unlike getActivatorToken, so the ids come back as a plain list.
     */
    List<String> getSupportLightningActiveDevices(long homeId);
}
