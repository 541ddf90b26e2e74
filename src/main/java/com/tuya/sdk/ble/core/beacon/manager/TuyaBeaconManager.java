/*
 * Exposes one shared ITuyaBeaconManager object, reached only through getInstance because the
 * constructor is private. The shown methods do nothing with their arguments and never invoke the
 * callbacks. isBeaconLocalOnline answers false for every device id.
 */
package com.tuya.sdk.ble.core.beacon.manager;

import com.tuya.smart.android.ble.ITuyaBeaconManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class TuyaBeaconManager implements ITuyaBeaconManager {
    /**
     * Built when the class is initialized, so getInstance needs no locking and every caller gets
     * this same object.
     */
    private static TuyaBeaconManager instance = new TuyaBeaconManager();

    private TuyaBeaconManager() {
    }

    public static TuyaBeaconManager getInstance() {
        return instance;
    }

    @Override
    public void addDevice(String s, long l, IResultCallback iResultCallback) {

    }

    @Override
    public void deleteDevice(String s, long l, IResultCallback iResultCallback) {

    }

    @Override
    public boolean isBeaconLocalOnline(String s) {
        return false;
    }

    @Override
    public void queryDevicesStatus(List<String> list, IResultCallback iResultCallback) {

    }

    @Override
    public void publishDps(String s, String s1, IResultCallback iResultCallback) {

    }

    @Override
    public void dismissGroup(long l) {

    }

    @Override
    public void resetFactoryLocal(DeviceBean deviceBean, IResultCallback iResultCallback) {

    }

    @Override
    public void publishGroupDps(long l, String s, IResultCallback iResultCallback) {

    }
}
