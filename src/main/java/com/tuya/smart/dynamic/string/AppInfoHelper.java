/*
 * Singleton that keeps app state in a private SharedPreferences file. It detects app upgrades by
 * comparing the installed versionCode with the last stored one. It also stores a language bucket
 * string, with a string resource as its fallback. The preferences handle is opened lazily by
 * whichever method needs it first.
 */
package com.tuya.smart.dynamic.string;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;

public class AppInfoHelper {

    private static final String VERSION_CODE = "app-version-code";

    private static final String DYNAMIC_SP = "dynamic_sharepreference";

    private static final String LANGUAGE_BUCKET = "language_bucket";
    SharedPreferences spf;

    private AppInfoHelper() {
    }

    public static AppInfoHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final AppInfoHelper INSTANCE = new AppInfoHelper();
    }

    /**
     * The stored code defaults to 0, so on the first run with code 120 this returns true and saves
     * 120, and the next call returns false. A current code of 0 never counts as a change. A lookup
     * failure returns false.
     */
    public boolean checkVersionChange() {
        Context app = MicroContext.getApplication();
        boolean isChange = false;
        try {
            long currentCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
            long lastCode = getVersionCode(app);
            if (currentCode != 0) {
                if (currentCode != lastCode) {
                    isChange = true;
                }
            }
            if (isChange){
                saveLastVersionCode(app,currentCode);
            }

        } catch (PackageManager.NameNotFoundException e) {
        }
        return isChange;

    }

    /**
     * Context comes from the caller so the preferences can be opened by whichever public method
     * runs first.
     */
    private void initSpf(Context context) {
        if (spf == null) {
            spf = context.getSharedPreferences(DYNAMIC_SP, Context.MODE_PRIVATE);
        }
    }

    private long getVersionCode(Context context) {
        if (spf == null) {
            initSpf(context);
        }
        return spf.getLong(VERSION_CODE, 0);
    }

    private void saveLastVersionCode(Context context, long code) {
        if (spf == null) {
            initSpf(context);
        }
        spf.edit().putLong(VERSION_CODE, code).apply();
    }

    /**
     * Returns "" without an application. A stored value wins. Otherwise the `languageBucket`
     * string resource is looked up by name; if that resource is absent, the empty stored value is
     * returned.
     */
    public String getLanguageBucket() {
        Application context = MicroContext.getApplication();
        if (context == null) {
            return "";
        }
        if (spf == null) {
            initSpf(context);
        }
        String value = spf.getString(LANGUAGE_BUCKET, "");
        if (TextUtils.isEmpty(value)) {
            int id = context.getResources().getIdentifier("languageBucket", "string", context.getPackageName());
            if (id > 0) {
                value = context.getResources().getString(id);
            }
        }
        return value;
    }

    public void cacheLanguageBucket(String languageBucket) {
        Application application = MicroContext.getApplication();
        if (application == null) {
            return;
        }
        if (spf == null) {
            initSpf(application);
        }
        spf.edit().putString(LANGUAGE_BUCKET, languageBucket).apply();
    }
}
