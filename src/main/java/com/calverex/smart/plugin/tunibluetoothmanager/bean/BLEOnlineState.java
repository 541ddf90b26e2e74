/*
 * Holds one boxed Boolean flag telling whether something is online.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class BLEOnlineState {

    @NonNull
    public Boolean isOnline;
}
