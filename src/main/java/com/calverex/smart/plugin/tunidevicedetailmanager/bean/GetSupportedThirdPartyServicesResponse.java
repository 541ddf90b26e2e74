/*
 * Wraps a list of ThirdPartyService objects in its only field.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class GetSupportedThirdPartyServicesResponse {
    @NonNull
    public List<ThirdPartyService> services;
}
