/*
 * Detects a change in system language across app launches. It stores the last seen language and
 * country pair in persistent storage and compares it with the current locale. A separate in-memory
 * flag records whether detection already ran in this process.
 */
package com.tuya.smart.homepage.utils;

import android.content.Context;
import android.os.Build;

import com.tuya.smart.android.base.database.StorageHelper;

import java.util.Locale;

/**
 * 语言变更检测器
 */

public final class LangChangeDetector {
    private static final String KEY_LAST_SYSTEM_LANGUAGE = "last_system_language";

    private static final String TAG = "LangChangeDetector";
    /**
     * Only held in memory; it starts false again in each new process.
     */
    private static boolean languageDetected = false;

    private LangChangeDetector(){

    }

    /**
     * Calling this also saves the current value, so a second call with the same locale returns
     * false. On first run the stored value is an empty string, so it returns true.
     */
    public static boolean isLanguageChanged(Context context) {
        String lastSystemLanguage = StorageHelper.getStringValue(KEY_LAST_SYSTEM_LANGUAGE, "");
        Locale currentLocale;
        // From Android N the primary locale is the first entry of the locale list; older versions
        // use the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentLocale = context.getApplicationContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            currentLocale = context.getApplicationContext().getResources().getConfiguration().locale;
        }
        String language = currentLocale.getLanguage();
        // The key combines language and country, for example "en$US", so a country change alone
        // also counts as a change.
        String currentSystemLanguage = language + '$' + currentLocale.getCountry();
        if (!lastSystemLanguage.equals(currentSystemLanguage)) {
            StorageHelper.setStringValue(KEY_LAST_SYSTEM_LANGUAGE, currentSystemLanguage);
            return true;
        }
        return false;
    }

    public static boolean isLanguageDetected() {
        return languageDetected;
    }

    public static void setLanguageDetected(boolean languageDetected) {
        LangChangeDetector.languageDetected = languageDetected;
    }


}
