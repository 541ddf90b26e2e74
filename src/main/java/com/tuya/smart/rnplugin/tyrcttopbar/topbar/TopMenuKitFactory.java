/*
 * Chooses the top-bar kit class from the config's panel type. Unknown and unlisted codes fall back
 * to the smart panel kit.
 */
package com.tuya.smart.rnplugin.tyrcttopbar.topbar;

import com.tuya.smart.rnplugin.tyrcttopbar.config.PanelConfig;
import com.tuya.smart.rnplugin.tyrcttopbar.config.PanelType;

public class TopMenuKitFactory {

    public static BaseTopMenuKit getTopMenuKit(PanelConfig panelConfig) {
        // The first call on a config computes its type and reads SDK data, and later calls reuse
        // the cached type.
        switch (panelConfig.getPanelType()) {
            case PanelType.UNKNOWN_PANEL:
            case PanelType.SMART_PANEL:
            default:
                return new SmartPanelTopMenuKit(panelConfig);
            case PanelType.GROUP_PANEL:
                return new GroupPanelTopMenuKit(panelConfig);
            case PanelType.MESH_SMART_PANEL:
                return new BlueMeshTopMenuKit(panelConfig);
            case PanelType.MESH_GROUP_PANEL:
                return new BlueMeshGroupPanelTopMenuKit(panelConfig);
        }
    }
}
