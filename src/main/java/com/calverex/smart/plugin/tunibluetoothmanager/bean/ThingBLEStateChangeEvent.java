/*
 * Holds a boxed integer status code in the same shape as BluetoothStateChangeEvent.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class ThingBLEStateChangeEvent {

    @NonNull
    public Integer status;
}
