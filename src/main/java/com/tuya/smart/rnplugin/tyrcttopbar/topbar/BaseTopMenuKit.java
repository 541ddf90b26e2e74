/*
 * Base for top-bar menu kits. It holds the panel config that subclasses read to give a menu type
 * code and a title, and to open the more page.
 */
package com.tuya.smart.rnplugin.tyrcttopbar.topbar;

import android.app.Activity;

import com.tuya.smart.rnplugin.tyrcttopbar.config.PanelConfig;

public abstract class BaseTopMenuKit {

    final PanelConfig mConfig;

    BaseTopMenuKit(PanelConfig config) {
        mConfig = config;
    }

    public abstract int getMenuType();

    public abstract String getTitle();

    public abstract void gotoMoreActivity(Activity activity);
}
