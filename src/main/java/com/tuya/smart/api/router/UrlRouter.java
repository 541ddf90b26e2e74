/*
 * Resolves a route target to a ModuleApp class name and calls route() on one cached instance of
 * that class. The class name comes from a SchemeService when one is registered, and from the
 * module config otherwise. Builders carry the context, target, extras and request code into
 * execute(Builder). The url overloads first turn a url into such a builder. Module instances are
 * shared by routing and events through one map, which is only touched under the class lock.
 */
package com.tuya.smart.api.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.framework.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens route targets: the module config names the ModuleApp of each target, whose route()
 * opens the screen. Urls take the form scheme://target?key=value. An unknown target opens
 * nothing.
 */
public class UrlRouter {

    private static final String TAG = "UrlRouter";

    /**
     * setScheme ignores null or empty input, so this field never becomes empty.
     */
    private static String sScheme = "tuyaSmart";

    /**
     * Instances are keyed by class name, so every target and event that maps to one class reaches
     * the same object.
     */
    private static final Map<String, ModuleApp> sModuleApps = new HashMap<>();

    public static void setScheme(String scheme) {
        if (!TextUtils.isEmpty(scheme)) {
            sScheme = scheme;
        }
    }

    public static String getScheme() {
        return sScheme;
    }

    public static boolean isSchemeSupport(String scheme) {
        // The match ignores case, so "TUYASMART" matches the default scheme. A url with no scheme
        // gives null, which never matches.
        return scheme != null && scheme.equalsIgnoreCase(sScheme);
    }

    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle bundle) {
        return new UrlBuilder(context, target).putExtras(bundle);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle bundle, int requestCode) {
        return new UrlBuilder(context, target).putExtras(bundle).setRequestCode(requestCode);
    }

    public static boolean execute(Context context, String url) {
        return execute(context, url, null, -1);
    }

    public static boolean execute(Context context, String url, Bundle bundle) {
        return execute(context, url, bundle, -1);
    }

    /**
     * The url's query parameters join the extras as strings; an http(s) or file url opens the web
     * container (route tuyaweb) on it; a url of another scheme opens nothing.
     */
    public static boolean execute(Context context, String url, Bundle bundle, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme)) {
            return execute(new UrlBuilder(context, "tuyaweb").putExtras(bundle).putString("Uri", url).setRequestCode(requestCode));
        }
        if (!isSchemeSupport(scheme)) {
            LogUtil.w(TAG, "unsupported url: " + url);
            return false;
        }
        UrlBuilder builder = new UrlBuilder(context, uri.getHost()).putExtras(bundle).setRequestCode(requestCode);
        for (String name : uri.getQueryParameterNames()) {
            builder.putString(name, uri.getQueryParameter(name));
        }
        return execute(builder);
    }

    /**
     * True when a ModuleApp took the target.
     */
    public static boolean execute(Builder builder) {
        // A null context is refused here so that route() is never called without one.
        if (builder == null || builder.context == null) {
            return false;
        }
        ModuleApp app = findModuleApp(getModuleClassByTarget(builder.target));
        if (app == null) {
            LogUtil.w(TAG, "no module for target: " + builder.target);
            return false;
        }
        // The module receives the builder's own params bundle and the request code, which is -1
        // when none was set.
        app.route(builder.context, builder.target, builder.params, builder.requestCode);
        return true;
    }

    public static void sendEvent(String event) {
        sendEvent(event, new Bundle());
    }

    /**
     * Hands the event to every ModuleApp that the module config registers for it.
     */
    public static void sendEvent(String event, Bundle bundle) {
        // A class that cannot be created is skipped, and findModuleApp has already logged why.
        for (String className : ModuleConfigLoader.getInstance().getEventModuleClasses(event)) {
            ModuleApp app = findModuleApp(className);
            if (app != null) {
                app.invokeEvent(event, bundle);
            }
        }
    }

    private static String getModuleClassByTarget(String target) {
        // A registered SchemeService takes precedence. The config lookup is only the fallback.
        SchemeService schemeService = MicroContext.findServiceByInterface(SchemeService.class.getName());
        return schemeService != null ? schemeService.getModuleClassByTarget(target)
                : ModuleConfigLoader.getInstance().getModuleClassByTarget(target);
    }

    /**
     * Synchronized so that two threads asking for a new class at once still create only one
     * instance. A failed creation is not stored, so the next call tries again.
     */
    private static synchronized ModuleApp findModuleApp(String className) {
        if (className == null) {
            return null;
        }
        ModuleApp app = sModuleApps.get(className);
        if (app == null) {
            try {
                // The class needs a no-argument constructor. A class that is not a ModuleApp fails
                // the cast, and that error is caught below like any load error.
                app = (ModuleApp) AppUtils.getClassLoader().loadClass(className).getDeclaredConstructor().newInstance();
                sModuleApps.put(className, app);
            } catch (Throwable t) {
                LogUtil.e(TAG, "can not create module " + className, t);
            }
        }
        return app;
    }

    /**
     * What a route request holds; UrlBuilder fills it.
     */
    public static class Builder {
        public final Context context;
        public final String target;
        public final Bundle params = new Bundle();
        public int requestCode = -1;

        public Builder(Context context, String target) {
            this.context = context;
            this.target = target;
        }
    }
}
