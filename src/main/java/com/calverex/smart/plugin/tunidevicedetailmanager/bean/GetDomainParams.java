/*
 * Pairs a key string with a bizCode string, both annotated non-null.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class GetDomainParams {
    @NonNull
    public String key;
    @NonNull
    public String bizCode;
}
