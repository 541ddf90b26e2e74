/*
 * Device kit for mesh devices. It reports 6 when the device supports groups and 8 otherwise,
 * without checking the share flag.
 */
package com.tuya.smart.rnplugin.tyrcttopbar.topbar;

import com.tuya.smart.rnplugin.tyrcttopbar.config.PanelConfig;

public class BlueMeshTopMenuKit extends SmartPanelTopMenuKit {

    BlueMeshTopMenuKit(PanelConfig config) {
        super(config);
    }

    @Override
    public int getMenuType() {
        return isSupportGroup() ? 6
                : 8;
    }
}
