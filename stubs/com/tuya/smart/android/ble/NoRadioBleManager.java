/*
 * Stand-in for the Bluetooth side of the SDK (the phone's radio and the devices in reach). This
 * host has no Bluetooth radio and no device in reach: no device is ever locally online, links and
 * scans find nothing, a signal read fails, and a pairing or firmware upgrade fails through its
 * callback with code BLE_NOT_AVAILABLE.
 */
package com.tuya.smart.android.ble;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;

import java.util.List;
import java.util.Map;

public class NoRadioBleManager implements ITuyaBleManager {
    public static final String BLE_NOT_AVAILABLE = "BLE_NOT_AVAILABLE";
    private static final String NO_RADIO = "no Bluetooth radio on this host";
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean isBleLocalOnline(String devId) {
        return false;
    }

    @Override
    public void connectBleDevice(List<BleConnectBuilder> builders) {
    }

    @Override
    public void addScanLinkTaskIds(String devIds) {
    }

    @Override
    public void readBleRssi(String devId, final BleRssiListener listener) {
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(false, 0);
                }
            });
        }
    }

    @Override
    public String getDeviceAllDps(String devId) {
        return null;
    }

    @Override
    public void startBleConfig(long homeId, String uuid, Map<String, Object> configData, final ITuyaBleConfigListener listener) {
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFail(BLE_NOT_AVAILABLE, NO_RADIO, null);
                }
            });
        }
    }

    @Override
    public void stopBleConfig(String uuid) {
    }

    @Override
    public int getConfigDeviceFlag(String uuid) {
        return 0;
    }

    @Override
    public void startBleOta(String uuid, int type, String version, String binPackagePath, final OnBleUpgradeListener listener) {
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFail(BLE_NOT_AVAILABLE, NO_RADIO);
                }
            });
        }
    }
}
