package com.tuya.smart.camera.utils;

/**
 * The camera modules' name for the framework's application helpers (getContext).
 */
public class AppUtils extends com.tuya.smart.framework.util.AppUtils {
}
