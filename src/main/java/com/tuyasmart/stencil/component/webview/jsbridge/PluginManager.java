package com.tuyasmart.stencil.component.webview.jsbridge;

import android.content.Context;

import com.tuyasmart.stencil.component.webview.webview.TuyaWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * The plugins pages may call, by name: registered as a class with its parameters, made and
 * initialized for a web view the first time a page calls it.
 */
public class PluginManager {
    private static final Map<String, Class<? extends ApiPlugin>> CLASSES = new HashMap<>();
    private static final Map<String, Object[]> PARAMS = new HashMap<>();
    private static final Map<String, ApiPlugin> PLUGINS = new HashMap<>();

    public static synchronized void registerPluginwithParam(String name, Class<? extends ApiPlugin> plugin, Object[] params) {
        unregisterPlugin(name);
        CLASSES.put(name, plugin);
        PARAMS.put(name, params);
    }

    public static synchronized void unregisterPlugin(String name) {
        CLASSES.remove(name);
        PARAMS.remove(name);
        ApiPlugin plugin = PLUGINS.remove(name);
        if (plugin != null) {
            plugin.onDestroy();
        }
    }

    /** The plugin of this name, made for the web view when first asked; null when none is registered. */
    public static synchronized ApiPlugin getPlugin(String name, Context context, TuyaWebView webView) {
        ApiPlugin plugin = PLUGINS.get(name);
        if (plugin != null) {
            return plugin;
        }
        Class<? extends ApiPlugin> clz = CLASSES.get(name);
        if (clz == null) {
            return null;
        }
        try {
            plugin = clz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can not make plugin " + name, e);
        }
        plugin.initialize(context, webView, PARAMS.get(name));
        PLUGINS.put(name, plugin);
        return plugin;
    }
}
