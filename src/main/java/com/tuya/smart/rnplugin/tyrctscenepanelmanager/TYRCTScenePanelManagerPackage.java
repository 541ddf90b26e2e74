/*
 * Gives the React Native runtime exactly one native module, a TYRCTScenePanelManager on the
 * supplied application context, and no view managers. Each createNativeModules call builds a new
 * manager, and with it a new presenter.
 */
package com.tuya.smart.rnplugin.tyrctscenepanelmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The panel's scenes and automations (TYRCTScenePanelManager) for the RN runtime.
 */
public class TYRCTScenePanelManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new TYRCTScenePanelManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
