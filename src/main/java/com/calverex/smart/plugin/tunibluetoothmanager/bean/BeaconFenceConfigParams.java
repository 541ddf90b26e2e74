/*
 * Sets up a beacon fence for one device: an integer RSSI value and three primitive switches, each
 * false by default, for events and notifications on approach or leave.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class BeaconFenceConfigParams {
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
