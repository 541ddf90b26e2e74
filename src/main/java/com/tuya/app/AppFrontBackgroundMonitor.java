/*
 * Shows a short toast made of the app name and a running-tips title when an activity stops without
 * finishing. It relies on cross-activity callbacks from LauncherApplicationAgent, so no toast
 * appears until startMonitor has been called.
 */
package com.tuya.app;

import android.app.Activity;

import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.reverse.R;
import com.tuya.smart.utils.ToastUtil;

class AppFrontBackgroundMonitor implements LauncherApplicationAgent.CrossActivityLifecycleCallback {

    void startMonitor() {
        LauncherApplicationAgent.getInstance().registerCrossActivityLifecycleCallback(this);
    }

    @Override
    public void onCreated(Activity activity) {

    }

    @Override
    public void onStarted(Activity activity) {

    }

    @Override
    public void onStopped(Activity activity) {
        // A finishing activity is being closed for good, so the toast appears only for stops where
        // the activity stays alive, such as another screen covering it or the app leaving the
        // foreground.
        if (!activity.isFinishing()) {
            String appName = activity.getResources().getString(R.string.app_name);
            String appRunTipTitle = activity.getResources().getString(R.string.service_running_tips_title);
            ToastUtil.shortToast(activity, appName + " " + appRunTipTitle);
        }
    }

    @Override
    public void onDestroyed(Activity activity) {

    }
}
