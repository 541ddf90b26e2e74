/*
 * Controls and watches one device through an ITuyaDevice created for its id, registering this
 * object as the device listener so the base class forwards its events. Commands go straight to the
 * device, and onDestroy unregisters the listener before destroying the instance.
 */
package com.tuya.smart.commonbiz.manager;

import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

public class OperateAndStatusWifiDevManager extends OperateAndStatusDevManager {
    private final static String TAG="OperateAndStatusDevManager";
    private ITuyaDevice mTuyaDevice;

    public OperateAndStatusWifiDevManager(DeviceBean d, OnDeviceStatusListener listener) {
        super(d, listener);
        mTuyaDevice = TuyaHomeSdk.newDeviceInstance(d.getDevId());
        register(d);
    }

    @Override
    protected void register(DeviceBean data) {
        // The argument is unused; mTuyaDevice must already exist, which is why the constructor
        // creates it before calling register.
        mTuyaDevice.registerDevListener(this);
    }

    @Override
    public void onDestroy() {
        mTuyaDevice.unRegisterDevListener();
        mTuyaDevice.onDestroy();
    }

    @Override
    public void publishDps(String command, IResultCallback callback) {
        mTuyaDevice.publishDps(command, callback);
    }
}
