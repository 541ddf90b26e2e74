/*
 * Holds six boxed integers: width and height, plus top, right, bottom and left edge values.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import androidx.annotation.NonNull;

public class CapsuleButtonRectBean {
    @NonNull
    public Integer width;

    @NonNull
    public Integer height;

    @NonNull
    public Integer top;

    @NonNull
    public Integer right;

    @NonNull
    public Integer bottom;

    @NonNull
    public Integer left;
}
