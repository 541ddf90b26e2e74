package com.tuya.smart.panel.base.activity;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;

/**
 * The screen that hosts a React Native device panel; its presenters reach the panel's JavaScript
 * through the running React context.
 */
public class BasePanelReactActivity extends ReactActivity {

    /**
     * The context of the running bridge, or null before the bridge has started.
     */
    public ReactContext getReactContext() {
        ReactInstanceManager manager = getReactNativeHost().hasInstance() ? getReactInstanceManager() : null;
        return manager == null ? null : manager.getCurrentReactContext();
    }
}
