package com.calverex.smart.sdk.api;

/**
 * Hears how commissioning a Matter device ends; an attestation failure waits for the app to go
 * on or stop (IThingMatterDevActivator.continueCommissioningAfterAttestationFailure).
 */
public interface IThingMatterActivatorCallback<T> {
    void onActivatorSuccess(T result);

    void onDeviceAttestationFailed(long deviceId, long errorCode, int stage);

    void onError(String code, String error);
}
