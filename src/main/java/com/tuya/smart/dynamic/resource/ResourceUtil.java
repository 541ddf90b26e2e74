package com.tuya.smart.dynamic.resource;

import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * The language the app shows and the debug strings that override every other.
 */
public class ResourceUtil {

    public static Locale getCurrentLocale() {
        Configuration configuration = getBaseConfiguration();
        if (configuration == null) {
            return Locale.getDefault();
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? configuration.getLocales().get(0) : configuration.locale;
    }

    public static String getCurrentLanguage() {
        return getCurrentLocale().getLanguage();
    }

    public static String getCurrentZone() {
        return getCurrentLocale().getCountry();
    }

    /**
     * In debug mode the debug manager's string for the entry (its name, when entry names are
     * shown); otherwise null.
     */
    static String getDebugString(String language, String resourceName) {
        DebugModeManager manager = DynamicResource.mDebugModeManager;
        if (manager == null || !manager.isDebugMode()) {
            return null;
        }
        if (manager.showStringEntryName()) {
            return resourceName;
        }
        return manager.getString(language + "_" + resourceName, null);
    }

    private static Configuration getBaseConfiguration() {
        return DynamicResource.getBaseOriginContext() == null ? null
                : DynamicResource.getBaseOriginContext().getResources().getConfiguration();
    }
}
