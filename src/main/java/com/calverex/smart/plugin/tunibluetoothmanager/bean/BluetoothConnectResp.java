/*
 * Returns the id of the device that a connect request concerned.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class BluetoothConnectResp {

    @NonNull
    public String devId;
}
