/*
 * Static shortcuts that let other code reach app-wide objects without holding them. The
 * Application comes from the LauncherApplicationAgent singleton and services come from the
 * MicroServiceManager singleton. Nothing is cached here, so each call asks the singleton again.
 */
package com.tuya.smart.api;

import android.app.Application;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.api.start.LauncherApplicationAgent;

/**
 * The app-wide handles: the Application, the service registry and the launcher agent.
 */
public class MicroContext {

    public static Application getApplication() {
        return LauncherApplicationAgent.getInstance().getApplication();
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    /**
     * T is inferred from the caller's assignment, and the shown code does no type check.
     */
    public static <T> T findServiceByInterface(String interfaceName) {
        return MicroServiceManager.getInstance().findServiceByInterface(interfaceName);
    }

    public static LauncherApplicationAgent getLauncherApplicationAgent() {
        return LauncherApplicationAgent.getInstance();
    }
}
