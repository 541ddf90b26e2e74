/*
 * Switch callback giving the device id, a boolean on/off state and the switch code.
 */
package com.tuya.smart.transfer.lighting.api;

public interface OnSwitchListener {
    void onSwitch(String devId, boolean isSwitchI, String switchCode);
}
