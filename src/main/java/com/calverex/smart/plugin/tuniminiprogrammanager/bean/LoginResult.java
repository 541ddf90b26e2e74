/*
 * Holds a single code string in a public field marked non-null.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import androidx.annotation.NonNull;

public class LoginResult {
    @NonNull
    public String code;
}
