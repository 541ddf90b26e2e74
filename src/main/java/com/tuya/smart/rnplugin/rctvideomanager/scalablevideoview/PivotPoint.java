/*
 * Nine anchor constants, each pairing a horizontal position with a vertical one.
 */
package com.tuya.smart.rnplugin.rctvideomanager.scalablevideoview;

public enum PivotPoint  {
    LEFT_TOP,
    LEFT_CENTER,
    LEFT_BOTTOM,
    CENTER_TOP,
    CENTER,
    CENTER_BOTTOM,
    RIGHT_TOP,
    RIGHT_CENTER,
    RIGHT_BOTTOM
}
