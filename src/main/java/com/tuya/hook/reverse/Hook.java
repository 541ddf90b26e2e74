/*
 * Looks for hooking frameworks loaded into the current process by reading its /proc/<pid>/maps
 * listing. It collects every mapped path that ends in .so or .jar, then checks each one for
 * Substrate, Xposed or Frida names and returns true at the first match. Any failure while reading
 * is logged and reported as false.
 */
package com.tuya.hook.reverse;

import com.tuya.smart.api.logger.LogUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Set;

public class Hook {
    private static final String TAG = "Hook";

    public static boolean detectHook() {
        BufferedReader br = null;
        try {
            // A set is used because a library mapped in several segments shows up on several
            // lines.
            Set<String> libraryPath = new HashSet();
            String mapsFilename = "/proc/" + android.os.Process.myPid() + "/maps";
            br = new BufferedReader(new FileReader(mapsFilename));
            String line;
            while ((line = br.readLine()) != null) {
                if (line.endsWith(".so") || line.endsWith(".jar")) {
                    // The path is the last space-separated field, so a line ending " 1234
                    // /system/lib/libc.so" keeps "/system/lib/libc.so".
                    int n = line.lastIndexOf(" ") + 1;
                    line = line.substring(n);
                    libraryPath.add(line);
                }
            }
            for (String path : libraryPath) {
                if (path.contains("com.saurik.substrate")) {
                    LogUtil.d(TAG, "Substrate found: " + path);
                    return true;
                } else if (path.contains("XposedBridge.jar")) {
                    LogUtil.d(TAG, "Xposed found: " + path);
                    return true;
                } else if (path.contains("frida-agent") || path.contains("frida.server")) {
                    LogUtil.d(TAG, "frida found: " + path);
                    return true;
                }
            }

            return false;
        } catch (Throwable t) {
            LogUtil.d(TAG, "detectHook: " + t);
            if (br != null) {
                try {
                    br.close();
                } catch (Throwable tt) {
                }
            }
        }
        return false;
    }
}
