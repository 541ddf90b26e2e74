package com.calverex.smart.plugin.tunilocationmanager.bean;

import androidx.annotation.NonNull;

/**
 * Wraps a single integer error code, annotated non-null.
 */
public class LocationError {
    @NonNull
    public Integer errCode;
}
