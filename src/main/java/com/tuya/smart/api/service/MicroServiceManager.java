/*
 * Maps an interface name to a MicroService instance, asking the module config for the class name
 * on the first lookup and reusing the instance after that. The whole lookup is synchronized, so
 * concurrent first calls create one instance.
 */
package com.tuya.smart.api.service;

import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.framework.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the service registered for an interface name in the module config, making it on first
 * use; null when none is registered or it cannot be made.
 */
public class MicroServiceManager {

    private static final String TAG = "MicroServiceManager";
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();

    /**
     * Keyed by interface name, so two interfaces that name the same class get separate instances.
     */
    private final Map<String, MicroService> mServices = new HashMap<>();

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T findServiceByInterface(String interfaceName) {
        MicroService service = mServices.get(interfaceName);
        if (service == null) {
            String className = ModuleConfigLoader.getInstance().getServiceClassByInterface(interfaceName);
            if (className == null) {
                LogUtil.w(TAG, "no service registered for " + interfaceName);
                return null;
            }
            try {
                // A class that is not a MicroService fails the cast, and that error is caught
                // here. Nothing is stored on failure, so a later lookup retries.
                service = (MicroService) AppUtils.getClassLoader().loadClass(className).getDeclaredConstructor().newInstance();
            } catch (Throwable t) {
                LogUtil.e(TAG, "can not create service " + className, t);
                return null;
            }
            mServices.put(interfaceName, service);
        }
        return (T) service;
    }
}
