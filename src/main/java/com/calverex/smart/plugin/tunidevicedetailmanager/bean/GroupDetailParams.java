/*
 * Holds one group identifier string, annotated non-null but unchecked at runtime.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class GroupDetailParams {
    @NonNull
    public String groupId;
}
