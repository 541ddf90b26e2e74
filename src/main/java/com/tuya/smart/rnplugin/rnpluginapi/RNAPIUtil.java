/*
 * Returns a fixed version string from a static accessor, holding no state.
 */
package com.tuya.smart.rnplugin.rnpluginapi;

public class RNAPIUtil {

    public static String getAPPRNVersion() {
        return "5.34";
    }

}
