/*
 * Pairs a device id with a text string for a leave-fence event.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class LeaveBeaconFenceEvent {
    @NonNull
    public String deviceId;
    @NonNull
    public String text;
}
