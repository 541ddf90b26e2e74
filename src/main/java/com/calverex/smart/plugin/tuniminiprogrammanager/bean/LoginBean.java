/*
 * Holds an optional boxed timeout value that stays null unless assigned.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import androidx.annotation.Nullable;

public class LoginBean {
    @Nullable
    public Integer timeout;
}
