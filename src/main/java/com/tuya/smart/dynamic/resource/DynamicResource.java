package com.tuya.smart.dynamic.resource;

import android.content.Context;

import com.tuya.android.dynamic_resource_api.AbsTuyaResourceService;

/**
 * Dynamic resources: pages wrap their context here so that strings come from the downloaded
 * strings (by language) before the packaged ones, other resources from the resource service, and
 * inflated views pass the registered view transformers. The settings are the config that the app's
 * start hands to init, else the default one (strings kept on disk, no loader, interceptor, debug
 * manager or resource service).
 */
public class DynamicResource {

    /**
     * Loads the strings of the current language into the repository.
     */
    public interface ResourceLoader {
        void loadStringResource(StringRepository repository);

        String getLanguage();
    }

    /**
     * True when dynamic resources must not be used on this device.
     */
    public interface IDynamicInterceptor {
        boolean intercept();
    }

    static AbsTuyaResourceService mResourceService;
    static DebugModeManager mDebugModeManager;
    private static DynamicResourceConfig config = DynamicResourceConfig.getDefault();
    private static final ViewTransformerManager viewTransformerManager = new ViewTransformerManager();
    private static StringRepository stringRepository;
    private static Context baseOriginContext;

    /**
     * Takes the app's settings; called once at the start, before any page wraps its context.
     */
    public static void init(DynamicResourceConfig dynamicResourceConfig) {
        config = dynamicResourceConfig;
        mResourceService = dynamicResourceConfig.getResourceService();
        mDebugModeManager = dynamicResourceConfig.getDebugModeManager();
    }

    /**
     * The page's context with dynamic resources, or the context itself when they are intercepted.
     */
    public static Context wrapContext(Context base) {
        if (baseOriginContext == null) {
            baseOriginContext = base.getApplicationContext() != null ? base.getApplicationContext() : base;
        }
        DynamicResource.IDynamicInterceptor interceptor = config.getInterceptor();
        if (interceptor != null && interceptor.intercept()) {
            return base;
        }
        return DynamicResourceContextWrapper.wrap(AppLanguageSwitchUtil.changeAppLocale(base), repository(base),
                viewTransformerManager, config.getStringsLoader());
    }

    /**
     * Loads the strings again through the config's loader.
     */
    public static void refreshData() {
        if (config.getStringsLoader() != null && baseOriginContext != null) {
            config.getStringsLoader().loadStringResource(repository(baseOriginContext));
        }
    }

    public static Context getBaseOriginContext() {
        return baseOriginContext;
    }

    static ViewTransformerManager getViewTransformerManager() {
        return viewTransformerManager;
    }

    private static synchronized StringRepository repository(Context context) {
        if (stringRepository == null) {
            stringRepository = config.isPersist() ? new DiskRepository(context) : new MemoryRepository();
        }
        return stringRepository;
    }
}
