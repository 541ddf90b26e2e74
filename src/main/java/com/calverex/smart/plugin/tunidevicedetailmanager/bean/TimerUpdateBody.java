/*
 * Holds one timer identifier string as its only public field.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class TimerUpdateBody {
    @NonNull
    public String timerId;
}
