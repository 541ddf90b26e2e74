/*
 * Generic device request whose timeout defaults to 150000 ms (150 s), ten times the 15000 ms
 * default in BluetoothConnectReq.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BluetoothReq {

    @NonNull
    public String devId;

    @Nullable
    public Long timeoutMillis = 150000L;

    @Nullable
    public Integer souceType = 0;

}
