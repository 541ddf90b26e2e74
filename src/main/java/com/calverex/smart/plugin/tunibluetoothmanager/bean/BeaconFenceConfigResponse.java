/*
 * Has the same five fields as BeaconFenceConfigParams: the RSSI value, three primitive flags that
 * default to false, and the device id.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class BeaconFenceConfigResponse {
    @NonNull
    public Integer beaconFenceRssi;
    @NonNull
    public boolean isOpenEventWhenApproachingBeaconFence;
    @NonNull
    public boolean isOpenEventWhenLeaveBeaconFence;
    @NonNull
    public boolean isOpenNotifyWhenLeaveBeaconFence;
    @NonNull
    public String deviceId;
}
