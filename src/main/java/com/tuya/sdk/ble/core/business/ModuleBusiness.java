/*
 * A singleton with no state of its own that forwards device lookup, reading and removal to the
 * home SDK's data and device instances. Pairing code reaches the home's devices through this one
 * place.
 */
package com.tuya.sdk.ble.core.business;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

/** The home SDK's device calls that Bluetooth pairing uses: load, read and remove a device. */
public final class ModuleBusiness {
    public static final ModuleBusiness INSTANCE = new ModuleBusiness();

    private ModuleBusiness() {
    }

    public void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback) {
        TuyaHomeSdk.getDataInstance().queryDev(devId, callback);
    }

    public DeviceBean getDeviceBean(String devId) {
        // A null id gives null without asking the home's data.
        return devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    public void removeDevice(String devId, IResultCallback callback) {
        TuyaHomeSdk.newDeviceInstance(devId).removeDevice(callback);
    }
}
