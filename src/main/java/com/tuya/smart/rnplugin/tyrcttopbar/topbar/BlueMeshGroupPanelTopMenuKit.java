/*
 * Group kit for mesh groups. It keeps the parent's title and navigation but always reports menu
 * type 7.
 */
package com.tuya.smart.rnplugin.tyrcttopbar.topbar;

import com.tuya.smart.rnplugin.tyrcttopbar.config.PanelConfig;

public class BlueMeshGroupPanelTopMenuKit extends GroupPanelTopMenuKit {
    BlueMeshGroupPanelTopMenuKit(PanelConfig config) {
        super(config);
    }

    @Override
    public int getMenuType() {
        return 7;
    }
}
