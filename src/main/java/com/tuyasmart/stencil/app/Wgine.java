/*
 * Static holder that init fills once and any code reads afterwards. Until init runs, the three
 * strings are null and the environment is ONLINE.
 */
package com.tuyasmart.stencil.app;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * The app's identity towards the cloud, fixed at start-up: app key, ttid, version and environment.
 */
public class Wgine {

    public static String appId;
    public static String appTtid;
    public static String appVersion;

    private static ApiConfig sApiConfig = new ApiConfig(ApiConfig.EnvConfig.ONLINE);

    public static void init(Application application, String appKey, String securityKey, String ttid, ApiConfig apiConfig) {
        appId = appKey;
        appTtid = ttid;
        try {
            // If the package lookup fails, the version becomes the empty string rather than null.
            appVersion = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
        // A null config keeps the environment already held, which is ONLINE on the first call.
        if (apiConfig != null) {
            sApiConfig = apiConfig;
        }
    }

    public static ApiConfig.EnvConfig getEnv() {
        return sApiConfig.getEnv();
    }
}
