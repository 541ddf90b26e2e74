package com.tuya.sdk.core;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.framework.util.AppUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves SDK components by interface: the module config's "plugins" names the class for each
 * interface; the class implements it (and its @TuyaComponentsService, if any, names it). A component is made
 * once, its dependencies readied first, then init(Application) runs. Null when none is registered.
 */
public class PluginManager {

    private static final String TAG = "PluginManager";

    private static final Map<Class<?>, Object> sPlugins = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T service(Class<T> pluginInterface) {
        Object plugin = sPlugins.get(pluginInterface);
        if (plugin != null) {
            return (T) plugin;
        }
        String className = ModuleConfigLoader.getInstance().getPluginClassByInterface(pluginInterface.getName());
        if (className == null) {
            LogUtil.w(TAG, "no plugin registered for " + pluginInterface.getName());
            return null;
        }
        try {
            Class<?> clz = AppUtils.getClassLoader().loadClass(className);
            TuyaComponentsService annotation = clz.getAnnotation(TuyaComponentsService.class);
            if ((annotation != null && annotation.value() != pluginInterface) || !pluginInterface.isAssignableFrom(clz)) {
                LogUtil.e(TAG, className + " does not serve " + pluginInterface.getName());
                return null;
            }
            // Component classes need not be public (the repair plugin is package-private).
            Constructor<?> constructor = clz.getDeclaredConstructor();
            constructor.setAccessible(true);
            plugin = constructor.newInstance();
        } catch (Throwable t) {
            LogUtil.e(TAG, "can not create plugin " + className, t);
            return null;
        }
        sPlugins.put(pluginInterface, plugin);
        if (plugin instanceof AbstractComponentService) {
            AbstractComponentService component = (AbstractComponentService) plugin;
            component.dependencies();
            for (Class<?> dependency : component.getDependencies()) {
                service(dependency);
            }
            component.init(MicroContext.getApplication());
        }
        return (T) plugin;
    }
}
