package com.tuya.smart.panel.reactnative;

import com.facebook.react.ReactActivityDelegate;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.panel.reactnative.delegate.IntegratedBundlePanelDelegate;

/**
 * The screen of an RN panel (routes panel_rn, rn and rn_camera_panel): it runs the bundle that the
 * intent's uiPath names, on a bridge of its own (the whole-bundle delegate).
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

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new IntegratedBundlePanelDelegate(this, getMainComponentName());
    }
}
