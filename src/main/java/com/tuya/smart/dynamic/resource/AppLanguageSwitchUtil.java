/*
 * Forces the app's Resources to a locale chosen by the debug mode manager held in DynamicResource.
 * It does nothing unless that manager exists and reports debug mode. Every path falls back to the
 * JVM default locale when the manager returns none, and each path also replaces the process-wide
 * Locale default, which later formatting calls use. Resources are changed in place, so the
 * returned Context is the one passed in.
 */
package com.tuya.smart.dynamic.resource;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.tuya.smart.api.MicroContext;

import java.util.Locale;

public class AppLanguageSwitchUtil {
    static Context changeAppLocale(Context context){
        if (DynamicResource.mDebugModeManager != null && DynamicResource.mDebugModeManager.isDebugMode()){
            // LocaleList arrived in Android N, so newer devices get the list-based configuration
            // and older ones the single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return createConfigurationResources(context);
            }else {
                return updateConfiguration(context);
            }
        }
        return context;
    }
    private static Context updateConfiguration(Context context){
        Resources resources = context.getResources();
        Configuration config =resources.getConfiguration();
        Locale appLocale = DynamicResource.mDebugModeManager.getAppLocale(context);
        if (appLocale == null){
            appLocale = Locale.getDefault();
        }
        Locale.setDefault(appLocale);
        config.locale = appLocale;
        resources.updateConfiguration(config,resources.getDisplayMetrics());
        return context;
    }
    private static Context createConfigurationResources(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale appLocale = DynamicResource.mDebugModeManager.getAppLocale(context);
        if (appLocale == null){
            appLocale = Locale.getDefault();
        }
        updateLocale(configuration, appLocale);
        resources.updateConfiguration(configuration, null);
        return context;
    }
    static void updateAppResources(Resources resources,boolean force){
        // Runs only when force is true as well as in debug mode. The locale is looked up against
        // the application context, not the owner of these Resources.
        if (DynamicResource.mDebugModeManager != null && DynamicResource.mDebugModeManager.isDebugMode()&& force){
            Configuration configuration = resources.getConfiguration();
            Locale appLocale = DynamicResource.mDebugModeManager.getAppLocale(MicroContext.getApplication());

            if (appLocale == null){
                appLocale = Locale.getDefault();
            }
            AppLanguageSwitchUtil.updateLocale(configuration,appLocale);

            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     *  app language switch
     *  */
    public static void switchLanguage(){
        changeAppLocale(DynamicResource.getBaseOriginContext());
    }
    static void updateLocale(Configuration configuration,Locale locale) {
        Locale.setDefault(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            // The default LocaleList is set alongside Locale.setDefault so both process defaults
            // agree with the configuration.
            LocaleList.setDefault(localeList);
            configuration.setLocale(locale);
            configuration.setLocales(localeList);
        } else {
            configuration.locale = locale;
        }
    }
}
