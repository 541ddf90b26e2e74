package com.tuya.smart.camera.base.utils;

/**
 * Shared rules of the camera screens.
 */
public class Constants {

    /** The battery level as shown: the reported level, kept within 0 to 100 percent. */
    public static int displayElectircValue(int value) {
        return Math.max(0, Math.min(100, value));
    }
}
