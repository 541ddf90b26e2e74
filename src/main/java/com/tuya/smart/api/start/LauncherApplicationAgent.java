/*
 * A process-wide singleton that keeps the Application from its first onCreate. It answers package
 * name, label, version and main-process questions from that Application. While none is set, those
 * answers fall back to null, an empty string or true. It also turns Android's activity lifecycle
 * callbacks into four events for registered listeners. Create and destroy are passed on for every
 * activity. Start and stop are passed on only when the count of started activities leaves or
 * reaches zero.
 */
package com.tuya.smart.api.start;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.framework.util.AppUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the Application from its first onCreate on, answers the app's identity, and turns the
 * activity lifecycle into cross-activity events: every activity's create and destroy, and the
 * app's start (first activity started) and stop (last started activity stopped).
 */
public class LauncherApplicationAgent {

    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    /**
     * A copy-on-write list lets a callback register while events are being dispatched. A dispatch
     * in progress iterates the snapshot it began with.
     */
    private final List<CrossActivityLifecycleCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private Application mApplication;
    /**
     * Counts activities that have started and not yet stopped.
     */
    private int mStartedCount;

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    /**
     * A second call with the same Application does nothing.
     */
    public synchronized void onCreate(Application application) {
        // A different Application replaces the held one and gets its own lifecycle listener.
        if (application == null || application == mApplication) {
            return;
        }
        mApplication = application;
        // The count is reset because it belongs to the Application now being tracked.
        mStartedCount = 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                for (CrossActivityLifecycleCallback callback : mCallbacks) {
                    callback.onCreated(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment fires only on the step from 0 to 1. If A starts (0→1), onStarted
                // runs with A; if B then starts (1→2), nothing is sent.
                if (mStartedCount++ == 0) {
                    for (CrossActivityLifecycleCallback callback : mCallbacks) {
                        callback.onStarted(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps the count from going below zero on a stop with no matching
                // start. If B stops (2→1), nothing is sent; when A then stops (1→0), onStopped
                // runs with A.
                if (mStartedCount > 0 && --mStartedCount == 0) {
                    for (CrossActivityLifecycleCallback callback : mCallbacks) {
                        callback.onStopped(activity);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (CrossActivityLifecycleCallback callback : mCallbacks) {
                    callback.onDestroyed(activity);
                }
            }
        });
    }

    public Application getApplication() {
        return mApplication;
    }

    public void registerCrossActivityLifecycleCallback(CrossActivityLifecycleCallback callback) {
        if (callback != null) {
            mCallbacks.add(callback);
        }
    }

    /**
     * True in the process named after the package, and when the name cannot be read.
     */
    public boolean isMainProcess() {
        // Before onCreate has run, this answers true.
        if (mApplication == null) {
            return true;
        }
        String processName = AppUtils.getProcessName(mApplication);
        // A secondary process named like "pkg:push" differs from the package name, so this returns
        // false there.
        return TextUtils.isEmpty(processName) || TextUtils.equals(processName, mApplication.getPackageName());
    }

    public String getPackageName() {
        return mApplication == null ? null : mApplication.getPackageName();
    }

    public String getAppName() {
        if (mApplication == null) {
            return null;
        }
        ApplicationInfo info = mApplication.getApplicationInfo();
        // String.valueOf turns the CharSequence label into a String.
        return String.valueOf(mApplication.getPackageManager().getApplicationLabel(info));
    }

    /**
     * The manifest's versionName, or an empty string.
     */
    public String getAppVersion() {
        if (mApplication == null) {
            return "";
        }
        try {
            PackageInfo info = mApplication.getPackageManager().getPackageInfo(mApplication.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public interface CrossActivityLifecycleCallback {
        void onCreated(Activity activity);

        void onStarted(Activity activity);

        void onStopped(Activity activity);

        void onDestroyed(Activity activity);
    }
}
