/*
 * Holds a string-keyed map of values of any type, together with a time value kept as a string.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class BLEBigDataChannelData {

    @NonNull
    public Map<String, Object> dps;
    @NonNull
    public String dpsTime;
}
