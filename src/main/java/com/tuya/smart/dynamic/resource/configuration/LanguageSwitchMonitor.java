/*
 * Restarts the process when the system locale changes. Nothing happens unless
 * registerConfigurationChangedListener runs while MicroContext provides an application. That call
 * hooks configuration changes and tracks created activities through weak references in a static
 * list. restartApp can then call finishAffinity on every live tracked activity before killing the
 * process.
 */
package com.tuya.smart.dynamic.resource.configuration;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

public class LanguageSwitchMonitor {
  /**
   * Weak references keep the list from holding destroyed activities alive; entries are added on
   * creation and removed on destruction.
   */
  private static LinkedList<WeakReference<Activity>> activityStack = new LinkedList<>();

  public static void registerConfigurationChangedListener() {
    Application app = MicroContext.getApplication();

    // Without an application nothing is registered, and locale changes go unmonitored.
    if (app != null) {

      app.registerComponentCallbacks(new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
          Locale localeBeforeChange = getLocale(app.getResources().getConfiguration());
          Locale localeAfterChange = getLocale(newConfig);
          if (localeAfterChange == null) {
            return;
          }
          // Restarts when the new language differs from the default locale's language, or when
          // language or country differ from the app's current configuration. Example: a switch
          // from en-US to en-GB restarts on the country check alone.
          if (!TextUtils.equals(Locale.getDefault().getLanguage(), localeAfterChange.getLanguage()) ||
              !TextUtils.equals(localeBeforeChange.getLanguage(), localeAfterChange.getLanguage()) ||
              !TextUtils.equals(localeBeforeChange.getCountry(), localeAfterChange.getCountry())) {
            restartApp();
          }
        }

        @Override
        public void onLowMemory() {
        }
      });
      app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
          attachActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
          detachActivity(activity);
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
      });

    }
  }

  private static void attachActivity(Activity activity) {
    WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
    if (activityStack.indexOf(activityWeakReference) == -1) {
      activityStack.add(activityWeakReference);
    }
  }

  private static void detachActivity(Activity activity) {
    Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
    while (iterator.hasNext()) {
      final WeakReference<Activity> next = iterator.next();
      // References whose activity was already collected are skipped and stay in the list.
      if (next != null && next.get() != null) {
        if (next.get() == activity) {
          iterator.remove();
        }
      }
    }

  }

  private static void finishAllActivity() {
    for (WeakReference<Activity> weakReference : activityStack) {
      // Skips activities that are finishing or destroyed; finishAffinity also closes the
      // activities below this one in the same task that share its affinity.
      if (weakReference != null && weakReference.get() != null && !weakReference.get().isFinishing() && !weakReference.get().isDestroyed()) {
        weakReference.get().finishAffinity();
      }
    }
  }

  private static void restartApp() {
    finishAllActivity();
    // The process is killed right after the activities are asked to finish, and System.exit
    // follows as a second way to terminate.
    android.os.Process.killProcess(android.os.Process.myPid());
    System.exit(0);
  }

  private static Locale getLocale(Configuration config) {
    // From Android N onward the first entry of the locale list is used; older versions read the
    // single deprecated locale field.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
  }
}
