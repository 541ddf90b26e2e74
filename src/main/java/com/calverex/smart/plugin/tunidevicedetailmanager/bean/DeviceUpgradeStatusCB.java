/*
 * Holds a boxed Integer status, which stays null until a value is assigned.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class DeviceUpgradeStatusCB {
    @NonNull
    public Integer status;
}
