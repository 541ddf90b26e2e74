package com.tuya.smart.panel;

import android.content.Context;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.api.module.ModuleApp;

/**
 * Route "panelAction" of the panel module: the actions that other modules ask of it by name. The
 * start asks "initFresco", which sets up the image library (Java memory, no native code) once.
 */
public class PanelActionApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        String action = bundle == null ? null : bundle.getString("action");
        if ("initFresco".equals(action) && !Fresco.hasBeenInitialized()) {
            Fresco.initialize(context.getApplicationContext(), null, null, false);
        }
    }
}
