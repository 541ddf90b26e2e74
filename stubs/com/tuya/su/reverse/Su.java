/*
 * Stand-in for the root-detection library: a device counts as rooted when an su binary is found in
 * one of the usual places or on the PATH.
 */
package com.tuya.su.reverse;

import java.io.File;

public class Su {

    private static final String[] PLACES = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
            "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};

    public static boolean isRooted() {
        for (String place : PLACES) {
            if (new File(place + "su").exists()) {
                return true;
            }
        }
        String path = System.getenv("PATH");
        if (path != null) {
            for (String dir : path.split(":")) {
                if (new File(dir, "su").exists()) {
                    return true;
                }
            }
        }
        return false;
    }
}
