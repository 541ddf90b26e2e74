/*
 * Holds a single group identifier string, annotated non-null.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class OpenGroupEditParams {
    @NonNull
    public String groupId;
}
