/*
 * Holds one boolean result flag that starts as false until set.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import androidx.annotation.NonNull;

public class CanOpenURLResultBean {
    @NonNull
    public boolean isCanOpen = false;
}
