package com.tuya.smart.camera.base.utils;

/**
 * The theme that camera screens open with; this app has the one light theme (0).
 */
public class CameraUIThemeUtils {

    public static int getCurrentThemeId() {
        return 0;
    }
}
