/*
 * Broadcasts BLE advertisements through the platform BluetoothLeAdvertiser; the working entry
 * point advertises the adapter's device name with an optional service UUID. The constructor looks
 * up the default adapter and its advertiser once, and the private startAdvertising checks both
 * again at call time. It then stops any advertisement tied to the shared callback and starts a new
 * one with settings from buildAdvertiseSettings. Every start and stop passes the same
 * SimpleAdvertiseCallback instance, which is how a later stop or restart reaches the earlier
 * advertisement.
 */
package com.tuya.sdk.ble.service.advertise;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.ParcelUuid;

import com.tuya.smart.android.common.utils.L;

public class BleAdvertiseManager {

    private static final String TAG = "BleAdvertiser";

    private static final int MANUFACTURER_ID = 53255;
    private static final int DEFAULT_INTERVAL = 100;
    private static final int DEFAULT_TIMES = 10;

    /**
     * Each constant expands a 16-bit short id into a full UUID through getParcelUuid; for example,
     * FFF7 becomes 0000FFF7-0000-1000-8000-00805F9B34FB.
     */
    private static final ParcelUuid ADVERTISE_SERVICE_UUID = getParcelUuid("FFF7");
    private static final ParcelUuid ADVERTISER_SERVICE_DATA_UUID = getParcelUuid("FFF5");
    private static final ParcelUuid SCAN_RESPONSE_SERVICE_UUID = getParcelUuid("FFF8");
    private static final ParcelUuid SCAN_RESPONSE_SERVICE_DATA_UUID = getParcelUuid("FFF9");

    private ParcelUuid mServiceUuid = ADVERTISE_SERVICE_UUID;
    private ParcelUuid mServiceDataUuid = ADVERTISER_SERVICE_DATA_UUID;
    private int mManufacturerId = MANUFACTURER_ID;

    private BleAdvertiseSettings mBleAvertisingSettings;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeAdvertiser mBluetoothLeAdvertiser;
    /**
     * One callback instance lives as long as this object. Android identifies an advertisement by
     * its callback, so stopAdvertising only cancels what was started with this same object.
     */
    private AdvertiseCallback mAdvertiseCallback;


    public BleAdvertiseManager() {
        mBleAvertisingSettings = new BleAdvertiseSettings();
        mAdvertiseCallback = new SimpleAdvertiseCallback();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // the device may have no Bluetooth adapter at all
        mBluetoothLeAdvertiser = mBluetoothAdapter != null ? mBluetoothAdapter.getBluetoothLeAdvertiser() : null;
    }


    public void startAdvertising(byte[] advertiseData) {
    }


    public void startAdvertisingName(ParcelUuid parcelUuid, String name) {
        AdvertiseData.Builder advertiseData = new AdvertiseData.Builder();
        advertiseData.setIncludeDeviceName(true);
        // The name is set on the local adapter itself, because setIncludeDeviceName puts the
        // adapter's current name into the packet. This renames the adapter for everything else on
        // the device too.
        mBluetoothAdapter.setName(name);
        advertiseData.setIncludeTxPowerLevel(false);
        if(parcelUuid != null) {
            advertiseData.addServiceUuid(parcelUuid);
        }
        startAdvertising(advertiseData.build(), null);

    }


    /**
     * Returns without advertising when the adapter exists but is off, or when no advertiser can be
     * obtained. A null adapter passes the first check and ends at the second.
     */
    private void startAdvertising(AdvertiseData advertiseData, AdvertiseData scanResponse) {
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            L.d(TAG, "蓝牙未开启");
            return;
        }
        if (mBluetoothLeAdvertiser == null) {
            // getBluetoothLeAdvertiser returns null while Bluetooth is off, so a null from the
            // constructor is retried here once the adapter is enabled.
            if (mBluetoothAdapter != null) {
                mBluetoothLeAdvertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
            }
        }
        if (mBluetoothLeAdvertiser == null) {
            L.d(TAG, "Bluetooth LE Advertising is not supported on this device");
            return;
        }
        // Stopping first frees the callback. Starting again with a callback that is already in use
        // fails with an already-started error instead of replacing the advertised data.
        mBluetoothLeAdvertiser.stopAdvertising(mAdvertiseCallback);
        mBluetoothLeAdvertiser.startAdvertising(buildAdvertiseSettings(), advertiseData, scanResponse, mAdvertiseCallback);
    }


    public void stopAdvertising() {
        if (mBluetoothLeAdvertiser != null) {
            mBluetoothLeAdvertiser.stopAdvertising(mAdvertiseCallback);
        }
    }


    private AdvertiseSettings buildAdvertiseSettings() {
        AdvertiseSettings.Builder settingsBuilder = new AdvertiseSettings.Builder();
        settingsBuilder.setAdvertiseMode(mBleAvertisingSettings.getAdvertiseMode());
        settingsBuilder.setTxPowerLevel(mBleAvertisingSettings.getTxPowerLevel());
        settingsBuilder.setTimeout(mBleAvertisingSettings.getTimeoutMillis());
        // Connectable, so a central that sees the advertisement can open a GATT connection.
        settingsBuilder.setConnectable(true);
        return settingsBuilder.build();
    }


    private static ParcelUuid getParcelUuid(String uuid) {
        // Wraps the short id in the Bluetooth base UUID. Input must be exactly four hex digits, or
        // fromString gets a malformed string.
        String fullUuid = "0000" + uuid + "-0000-1000-8000-00805F9B34FB";
        return ParcelUuid.fromString(fullUuid);
    }

    /**
     * Only logs the outcome; neither success nor failure is passed back to callers.
     */
    private class SimpleAdvertiseCallback extends AdvertiseCallback {
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            L.d(TAG, "Advertising start failure " + errorCode); /* Advertising failed */
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            L.d(TAG, "Advertising start success"); /* Advertising successfully started */
        }
    }
}
