/*
 * Holds name, email and mobile strings, all public, mutable and annotated non-null.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class GetDeviceOwnerInfoResponse {
    @NonNull
    public String name;
    @NonNull
    public String email;
    @NonNull
    public String mobile;
}
