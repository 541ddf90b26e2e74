/*
 * All the work happens in onCreate after super.onCreate, on each process start. A debug flag read
 * from the debuggable bit selects the cloud environment and is also passed to the framework.
 */
package com.smart.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.tuya.app.AppGuarder;
import com.tuya.app.AppGuarderConfig;
import com.tuya.check.SecretToolUtil;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.dynamic.resource.DynamicResourceConfig;
import com.tuya.smart.dynamic.string.loader.TuyaStringLoader;
import com.tuya.smart.initializer.AppInitializer;
import com.tuya.smart.initializer.ResourceInitializer;
import com.tuya.smart.theme.TyThemeInitializer;
import com.tuya.smart.theme.dynamic.resource.ThemeDynamicResource;
import com.tuyasmart.stencil.app.ApiConfig;
import com.valrerix.commerciallighting.R;

/**
 * The app: guard, framework, SDK and cloud, resources (with the dynamic strings and theme),
 * performance monitoring, signature check, in that order. The cloud keys are the app's string
 * resources app_key and app_secret.
 */
public class SmartApplication extends Application {

    /**
     * Scheme string passed to AppInitializer.init.
     */
    private static final String SCHEME = "tuyaSmart";

    @Override
    public void onCreate() {
        super.onCreate();
        // Taken from the installed package's FLAG_DEBUGGABLE bit, so any debuggable build counts
        // as debug.
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        AppGuarder.getInstance().startMonitor(this, AppGuarderConfig.getDefault(null));

        // The environment is chosen first because init takes it along with the keys, scheme, app
        // version and debug flag.
        ApiConfig env = AppInitializer.getEnv(debug, this);
        AppInitializer.init(this, getString(R.string.app_key), getString(R.string.app_secret), env, SCHEME,
                MicroContext.getLauncherApplicationAgent().getAppVersion(), debug);

        // Hands resource ids to the framework, with the same drawable used for both icon slots.
        ResourceInitializer.initResource(this, R.style.Theme_AppCompat_Light_DarkActionBar, R.drawable.start_push_icon,
                R.drawable.start_push_icon, R.string.app_name, R.string.service_running_tips_title);
        ResourceInitializer.initTabConfig(this, R.string.start_tab_home, R.string.start_tab_scene, R.string.start_tab_mall,
                R.string.start_tab_me, R.color.start_tab_icon_default, R.color.start_tab_icon_selected);
        // Dynamic strings are set up first, and openDynamicTheme is called only after the theme
        // initializer.
        DynamicResource.init(new DynamicResourceConfig.Builder().stringsLoader(new TuyaStringLoader()).build());
        TyThemeInitializer.INSTANCE.init(this);
        ThemeDynamicResource.INSTANCE.openDynamicTheme();

        ApmInitializer.initApm(this);

        // Registered last, once the framework and resources above are in place.
        SecretToolUtil.registerCheckCallback(this);
    }
}
