/*
 * Process-wide singleton that starts the app's guard features once. It initializes
 * LauncherApplicationAgent, then, in the main process only, turns on the stop toast and activity
 * risk detection as an AppGuarderConfig requests.
 */
package com.tuya.app;

import android.app.Application;

import com.tuya.smart.api.start.LauncherApplicationAgent;

public class AppGuarder {

    private static volatile boolean isMonitoring = false;

    private AppGuarder() {
    }

    public static final AppGuarder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void startMonitor(Application application, AppGuarderConfig config) {

        LauncherApplicationAgent.getInstance().onCreate(application);

        if (!LauncherApplicationAgent.getInstance().isMainProcess()) {
            return;
        }

        if (isMonitoring) {
            return;
        }
        // The flag is set before the null check, so a first call with a null config starts nothing
        // and also blocks every later call.
        isMonitoring = true;

        if (config == null)
            return;

        if (config.notifyBackgroundRunning()) {
            new AppFrontBackgroundMonitor().startMonitor();
        }

        if (!config.disableRootDetect()) {
            Dead.detectRisk(config.getRootRiskActivityNames());
        }
    }

    private static final class InstanceHolder {

        private static final AppGuarder INSTANCE = new AppGuarder();
    }

}
