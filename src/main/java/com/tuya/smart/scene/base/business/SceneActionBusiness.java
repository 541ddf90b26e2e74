/*
 * Reports scene events to another module by routing to the "panelAction" target through UrlRouter,
 * with a Bundle whose "action" key names the event. Each call builds a fresh Bundle and runs the
 * route at once, and the class keeps no state between calls.
 */
package com.tuya.smart.scene.base.business;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.router.UrlRouter;

public class SceneActionBusiness {
    /**
     * Values put under "autoType" with action "autoEvent": 0 after an automation is created, 1
     * after one is deleted.
     */
    public static final int AUTO_TYPE_CREATE = 0;
    public static final int AUTO_TYPE_DELETE = 1;

    /**
     * suc tells the receiver whether creating the scene succeeded.
     */
    public void createZigbee(Context context, boolean suc) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "createScene");
        bundle.putBoolean("suc", suc);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "panelAction", bundle));
    }

    public void createAutoSuc(Context context, String sceneId) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "autoEvent");
        bundle.putString("sceneId", sceneId);
        bundle.putInt("autoType", AUTO_TYPE_CREATE);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "panelAction", bundle));
    }

    public void sceneDelete(Context context, String sceneId) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "autoEvent");
        bundle.putString("sceneId", sceneId);
        bundle.putInt("autoType", AUTO_TYPE_DELETE);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "panelAction", bundle));
    }
}
