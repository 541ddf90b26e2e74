package com.tuyasmart.stencil.app;

import android.app.Application;

/**
 * App-wide settings fixed at start-up: the application and the debug flag.
 */
public class GlobalConfig {

    public static boolean DEBUG;

    private static Application sApplication;

    public static void init(Application application, String shortVersionName, boolean isDebug) {
        sApplication = application;
        DEBUG = isDebug;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /** The build flavour; this app is built in one flavour, which has no name. */
    public static String getFlavor() {
        return "";
    }
}
