/*
 * Carries a list of BLEBigDataChannelData entries, each with its own value map and time string.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class BLEBigDataChannelDeviceToAppSuccessResponse {
    @NonNull
    public List<BLEBigDataChannelData> data;
}
