/*
 * Creates an ITuyaDevice handle for a device id via TuyaHomeSdk.newDeviceInstance and returns it
 * to the caller without keeping a reference.
 */
package com.tuya.smart.panel.base.action;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;

public class PanelBleBusiness {

    public ITuyaDevice newBleDevice(String devId){
        ITuyaDevice iTuyaDevice = null;
        iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        return iTuyaDevice;
    }
}
