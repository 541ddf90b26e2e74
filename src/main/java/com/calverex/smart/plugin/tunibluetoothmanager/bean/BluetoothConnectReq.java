/*
 * Connection request for one device, with optional settings that have defaults.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BluetoothConnectReq {
    @NonNull
    public String devId;

    @Nullable
    public Long timeoutMillis = 15000L;

    @Nullable
    public Integer connectType = 0;

    @Nullable
    public Integer souceType = 0;

}
