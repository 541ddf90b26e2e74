/*
 * Carries one MAC address string as the only bond parameter.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class BTBondParams {
    @NonNull
    public String mac;
}
