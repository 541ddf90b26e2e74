/*
 * Reports a non-null Float time together with the contextId it belongs to.
 */
package com.calverex.smart.plugin.tuniaudiomanager.bean;

import androidx.annotation.NonNull;

public class TimeUpdateResponse {

    public @NonNull String contextId;
    /**
     * current playtime
     */
    public @NonNull Float time;
}
