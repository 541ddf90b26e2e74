/*
 * Has no setters, so every instance holds the same three Android AdvertiseSettings constants, in
 * the form AdvertiseSettings.Builder's setters take.
 */
package com.tuya.sdk.ble.service.advertise;

import android.bluetooth.le.AdvertiseSettings;

/**
 * How the phone advertises: low latency, high power, until stopped.
 */
public class BleAdvertiseSettings {
    private int advertiseMode = AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY;
    private int txPowerLevel = AdvertiseSettings.ADVERTISE_TX_POWER_HIGH;
    private int timeoutMillis = 0;

    public int getAdvertiseMode() {
        return advertiseMode;
    }

    public int getTxPowerLevel() {
        return txPowerLevel;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }
}
