/*
 * Holds a boxed Integer state, so it can be null when unset.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class SupportOfflineStateCB {
    @NonNull
    public Integer state;
}
