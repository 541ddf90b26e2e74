/*
 * Registers the vision map view with React Native: this package adds no native modules and exactly
 * one view manager, a new TYRCTVisionMapManager each time the runtime asks for view managers.
 */
package com.tuya.smart.rnplugin.tyrctvisionmap;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The sweeper's vision map view (TYRCTVisionMapManager) for the RN runtime.
 */
public class TYRCTVisionMapPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // An empty list keeps this package out of the native module registry, so the view manager
        // is all it adds.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new TYRCTVisionMapManager());
    }
}
