/*
 * Requires a category string, while the group and device identifiers are both optional and may be
 * null.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SyncTimerParams {
    @Nullable
    public String groupId;
    @Nullable
    public String deviceId;
    @NonNull
    public String category;
}
