package com.tuya.smart.panel.reactnative;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.panel.base.event.GeneralEventModel;
import com.tuya.smart.panel.base.event.SceneAutoEventModel;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * Route panelAction: the panel module's actions by their "action" extra. initFresco starts the
 * image library that panels draw with (Java decoders: no native code runs here); gotoPanelMore
 * opens the panel's "more" screen; autoEvent (an automation created or deleted in the scene
 * module) goes to the scene panel module as a SceneAutoEventModel; every other action (scene results, member changes) goes to
 * the open panels as a general event.
 */
public class PanelActionApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        String action = bundle == null ? null : bundle.getString("action");
        if (TextUtils.equals("initFresco", action)) {
            if (!Fresco.hasBeenInitialized()) {
                Fresco.initialize(context.getApplicationContext(), null, null, false);
            }
        } else if (TextUtils.equals("gotoPanelMore", action)) {
            UrlRouter.execute(UrlRouter.makeBuilder(context, "panel_more", bundle));
        } else if (TextUtils.equals("autoEvent", action)) {
            TuyaSdk.getEventBus().post(new SceneAutoEventModel(bundle.getString("sceneId"), bundle.getInt("autoType")));
        } else if (action != null) {
            TuyaSdk.getEventBus().post(new GeneralEventModel(bundle));
        }
    }
}
