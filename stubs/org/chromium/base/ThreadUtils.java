/*
 * Stand-in for Chromium's base library (org.chromium.base), which no registry serves: only the
 * member that the transfer screen calls, running a task on the main thread.
 */
package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
