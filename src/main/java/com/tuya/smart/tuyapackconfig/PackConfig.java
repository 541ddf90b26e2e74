/*
 * Reads boolean and string values under the oem:config path from a TangramApiService, which is
 * looked up through MicroContext's service manager and then cached in an AtomicReference.
 */
package com.tuya.smart.tuyapackconfig;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.tuyatangramapi.TangramApiService;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 配置服务
 */
public final class PackConfig {

    /**
     * Stays null until a lookup succeeds; a failed lookup caches nothing, so the next call
     * searches again.
     */
    private static AtomicReference<TangramApiService> serviceRef = new AtomicReference<>();

    public static TangramApiService getService() {
        if (serviceRef.get() == null) {
            TangramApiService service = (TangramApiService) MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
            if (service != null) {
                // If two threads race, compareAndSet keeps the first stored service and both
                // callers return that one.
                serviceRef.compareAndSet(null, service);
            }
        }
        return serviceRef.get();
    }

    /**
     * 配置文件获取Boolean值
     *
     * @param key          配置键
     * @param defaultValue 缺省值
     * @return 配置值，无服务时返回缺省值
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        TangramApiService service = getService();
        if (service != null) {
            return service.path(Const.PATH).valueBoolean(key, defaultValue);
        }
        // Reached when no service could be found; the caller's default is returned.
        return defaultValue;
    }

    /**
     * 配置文件获取String值
     *
     * @param key          配置键
     * @param defaultValue 缺省值
     * @return 配置值，无服务时返回缺省值
     */
    public static String getString(String key, String defaultValue) {
        TangramApiService service = getService();
        if (service != null) {
            return service.path(Const.PATH).valueString(key, defaultValue);
        }
        return defaultValue;
    }
}
