/*
 * Disconnect request naming a device id, with an integer connect type defaulting to 0.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BluetoothDisconnectReq {
    @NonNull
    public String devId;

    @Nullable
    public Integer connectType = 0;
}
