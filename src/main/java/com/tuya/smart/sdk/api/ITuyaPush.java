package com.tuya.smart.sdk.api;

/**
 * The push settings of the account: the device's push token and the push switches.
 */
public interface ITuyaPush {
    void registerDevice(String token, String pushProvider, IResultCallback callback);

    void setPushStatus(boolean open, ITuyaDataCallback<Boolean> callback);

    boolean getMarketingStatusFromCache();

    void onDestroy();
}
