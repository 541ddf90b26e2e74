/*
 * Registers the sweeper map helper with React Native: createNativeModules returns one new
 * TYRCTLaserManager bound to the given context, and createViewManagers returns none.
 */
package com.tuya.smart.rnplugin.tyrctlasermanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The sweeper panel's map helpers (TYRCTLaserManager) for the RN runtime.
 */
public class TYRCTLaserManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A fresh module for each call, tied to that call's context.
        return Collections.<NativeModule>singletonList(new TYRCTLaserManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
