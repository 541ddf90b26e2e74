/*
 * Stand-in for the security SDK's native library loader: it loads the named library from the
 * library path and logs, instead of failing, when the library is not there (as under Robolectric).
 */
package com.tuya.smart.security.load;

import android.util.Log;

public class TuyaLibraryLoader {

    public static void securityLoadLibrary(String name) {
        try {
            System.loadLibrary(name);
        } catch (Throwable t) {
            Log.w("TuyaLibraryLoader", "native library " + name + " not loaded: " + t);
        }
    }
}
