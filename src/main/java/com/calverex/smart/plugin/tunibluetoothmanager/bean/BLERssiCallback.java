/*
 * Same shape as BLERSSIBean: one boxed integer signal, in a separate type.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class BLERssiCallback {

    @NonNull
    public Integer signal;
}
