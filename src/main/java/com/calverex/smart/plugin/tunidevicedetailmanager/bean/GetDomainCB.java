/*
 * Holds one domain string in a public field, null until assigned.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class GetDomainCB {
    @NonNull
    public String domain;
}
