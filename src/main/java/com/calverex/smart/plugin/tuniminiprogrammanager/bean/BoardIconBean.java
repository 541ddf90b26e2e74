/*
 * Holds a single icon string in a public field marked non-null.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import androidx.annotation.NonNull;

public class BoardIconBean {
    @NonNull
    public String icon;
}
