/*
 * Holds one device identifier string, the only field of this class.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class GetShareDeviceInfoParams {
    @NonNull
    public String deviceId;
}
