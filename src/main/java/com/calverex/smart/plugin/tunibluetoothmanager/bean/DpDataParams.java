/*
 * Carries a single dpId string as the only parameter.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class DpDataParams {
    @NonNull
    public String dpId;
}
