/*
 * Holds a single title string in a public field marked non-null.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import androidx.annotation.NonNull;

public class BoardBean {
    @NonNull
    public String title;
}
