/*
 * Carries a single device identifier string in a public, mutable field.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class GetSupportedThirdPartyServicesParams {
    @NonNull
    public String deviceId;
}
