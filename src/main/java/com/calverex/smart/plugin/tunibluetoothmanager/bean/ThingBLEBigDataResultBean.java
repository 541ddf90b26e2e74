/*
 * Pairs a device id with a string-keyed map of result values whose values may be of any type.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class ThingBLEBigDataResultBean {

    @NonNull
    public String deviceId;
    @NonNull
    public Map<String, Object> resultParams;
}
