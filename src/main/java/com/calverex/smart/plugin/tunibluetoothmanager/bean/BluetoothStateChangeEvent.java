/*
 * Holds a boxed integer status code for a Bluetooth state change.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class BluetoothStateChangeEvent {

    @NonNull
    public Integer status;
}
