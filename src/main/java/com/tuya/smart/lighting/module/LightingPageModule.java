/*
 * Page-level data module that requests user info once when constructed and exposes homepage
 * refresh as a request for the current project's info.
 */
package com.tuya.smart.lighting.module;

import android.content.Context;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaLightingUserPlugin;
import com.tuya.smart.lighting.homepage.base.module.ILightingDataListener;
import com.tuya.smart.lighting.homepage.base.module.LightingDataModule;
import com.tuya.smart.lighting.homepage.base.module.PageType;

public class LightingPageModule extends LightingDataModule {
    public LightingPageModule(Context context, PageType pageType, ILightingDataListener lightingDataListener) {
        super(context, pageType, lightingDataListener);
        requestUserInfo();
    }

    private void requestUserInfo() {
        // Passes null, so no callback receives the user info here.
        PluginManager.service(ITuyaLightingUserPlugin.class).getUserInstance().getUserInfo(null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void requestHomepage() {
        // No-argument form defaults lightingCallback to true.
        requestHomepage(true);
    }

    public void requestHomepage(boolean lightingCallback) {
        requestCurrentProjectInfo(lightingCallback);
    }


}
