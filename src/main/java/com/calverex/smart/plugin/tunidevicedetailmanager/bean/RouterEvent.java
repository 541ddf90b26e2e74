/*
 * Pairs an event name string with an untyped Object payload.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class RouterEvent {
    @NonNull
    public String bizEventName;
    @NonNull
    public Object bizEventData;
}
