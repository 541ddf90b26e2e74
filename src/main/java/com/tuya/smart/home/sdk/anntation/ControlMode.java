/*
 * Deprecated string constants naming the local, remote and smart control modes.
 */
package com.tuya.smart.home.sdk.anntation;

@Deprecated
public @interface ControlMode {
    String LOCAL = "local";
    String REMOTE = "remote";
    String SMART = "smart";
}
