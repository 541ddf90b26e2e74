/*
 * Answers a capability query with one boxed Boolean, isSupport.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class ThingBLECapabilitySupportResult {
    @NonNull
    public Boolean isSupport;
}
