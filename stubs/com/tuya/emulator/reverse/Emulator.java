/*
 * Stand-in for the emulator-detection library: a device counts as an emulator when its build
 * names one of the Android emulator images.
 */
package com.tuya.emulator.reverse;

import android.os.Build;

public class Emulator {

    public static boolean isEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String hardware = String.valueOf(Build.HARDWARE);
        String product = String.valueOf(Build.PRODUCT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || hardware.equals("goldfish") || hardware.equals("ranchu")
                || product.startsWith("sdk_gphone") || product.equals("sdk") || product.contains("emulator");
    }
}
