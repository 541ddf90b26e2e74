/*
 * Writes an info log line naming the screen each time the launcher callback reports a start or a
 * stop. Creation and destruction are received but ignored.
 */
package com.tuyasmart.stencil.app;

import android.app.Activity;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.start.LauncherApplicationAgent;

/**
 * Logs the app's moves between foreground and background.
 */
public class CrossActivityLifecycleObserver implements LauncherApplicationAgent.CrossActivityLifecycleCallback {
    /**
     * Both log lines share this tag, so they can be filtered together.
     */
    private static final String TAG = "CrossActivityLifecycle";

    @Override
    public void onCreated(Activity activity) {
    }

    @Override
    public void onStarted(Activity activity) {
        L.i(TAG, "app to foreground: " + activity.getLocalClassName());
    }

    @Override
    public void onStopped(Activity activity) {
        L.i(TAG, "app to background: " + activity.getLocalClassName());
    }

    @Override
    public void onDestroyed(Activity activity) {
    }
}
