/*
 * Same shape as BLEOnlineState: one boxed Boolean online flag.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class ThingBLEOnlineStateBean {

    @NonNull
    public Boolean isOnline;
}
