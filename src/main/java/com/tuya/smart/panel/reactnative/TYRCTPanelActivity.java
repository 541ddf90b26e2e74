package com.tuya.smart.panel.reactnative;

import com.tuya.smart.panel.base.activity.BasePanelReactActivity;

/**
 * The screen of an RN panel (routes panel_rn, rn and rn_camera_panel): it runs the bundle that the
 * intent's uiPath names.
 */
public class TYRCTPanelActivity extends BasePanelReactActivity {

    /**
     * The name under which a panel bundle registers its root component.
     */
    public static final String MAIN_COMPONENT = "TuyaRCTApp";

    @Override
    protected String getMainComponentName() {
        return MAIN_COMPONENT;
    }
}
