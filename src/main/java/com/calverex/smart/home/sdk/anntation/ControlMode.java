package com.calverex.smart.home.sdk.anntation;

/**
 * Deprecated constant holder; the values are plain strings, so nothing checks that callers pass
 * one of them.
 */
@Deprecated
public @interface ControlMode {
    /**
     * local control(Direct connection)
     */
    String LOCAL = "local";
    /**
     * remote control
     */
    String REMOTE = "remote";
    /**
     * intelligent control
     */
    String SMART = "smart";
}
