/*
 * Holds a single URL string in a public field marked non-null.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import androidx.annotation.NonNull;

public class OpenURLBean {
    @NonNull
    public String url;
}
