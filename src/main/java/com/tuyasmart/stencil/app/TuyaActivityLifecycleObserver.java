/*
 * Feeds the framework's activity lifecycle into ActivityStackUtil. Only creation and destruction
 * matter; every other callback is left empty.
 */
package com.tuyasmart.stencil.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tuya.smart.utils.ActivityStackUtil;

/**
 * Keeps ActivityStackUtil's list of open screens as screens are created and destroyed.
 */
public class TuyaActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A screen created before this observer was registered never reaches the list, so
        // registration belongs ahead of the first activity.
        ActivityStackUtil.onCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Paired with onCreate above, so a destroyed screen leaves the list.
        ActivityStackUtil.onDestroy(activity);
    }
}
