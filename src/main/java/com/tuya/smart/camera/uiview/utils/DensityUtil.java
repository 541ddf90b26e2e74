package com.tuya.smart.camera.uiview.utils;

/**
 * The camera views' name for the camera modules' screen sizes.
 */
public class DensityUtil extends com.tuya.smart.camera.utils.DensityUtil {
}
