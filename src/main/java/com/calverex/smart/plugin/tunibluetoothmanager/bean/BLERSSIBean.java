/*
 * Holds a single boxed integer signal value in its only field.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class BLERSSIBean {

    @NonNull
    public Integer signal;
}
