package com.tuyasmart.stencil.config;

import android.content.Context;

/**
 * The app's own configuration, as the build ships it in its resources.
 */
public final class TuyaAppConfig {

    private TuyaAppConfig() {
    }

    public static AppConfigBean getAppConfigBean(Context context) {
        AppConfigBean bean = new AppConfigBean();
        bean.setSupportScene(ShippedConfig.bool(context, "is_scene_support", false));
        return bean;
    }
}
