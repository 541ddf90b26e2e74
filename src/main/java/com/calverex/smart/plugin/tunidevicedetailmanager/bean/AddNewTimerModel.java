/*
 * Holds one timer identifier in a public field, which stays null until assigned.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class AddNewTimerModel {
    @NonNull
    public String timerId;
}
