/*
 * Holds a single page orientation string, with no accepted values enforced here.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import androidx.annotation.NonNull;

public class OrientationBean {
    @NonNull
    public String pageOrientation;
}
