/*
 * Holds two shared string constants for the older panel code; the private constructor blocks
 * instantiation.
 */
package com.tuya.smart.ipc.old.panelmore.utils;

public final class Constants {
    public static final String COMMON_CAMERA = "commonCamera";
    public static final String CAMERA_PBLIST = "CameraPbList";

    private Constants() {

    }
}
