/*
 * Holds name, email and mobile strings, the same fields as GetDeviceOwnerInfoResponse but as a
 * separate type.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class GetShareDeviceInfoResponse {
    @NonNull
    public String name;
    @NonNull
    public String email;
    @NonNull
    public String mobile;
}
