/*
 * Holds a single required request id string and nothing else.
 */
package com.calverex.smart.plugin.tuninetworkmanager.bean;

import androidx.annotation.NonNull;

public class Abort {
    @NonNull
    public String requestId;
}
