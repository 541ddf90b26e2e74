/*
 * Registers the music module with a React Native host. It contributes one native module, a new
 * TYRCTMusicManager built on the given context, and no views.
 */
package com.tuya.smart.rnplugin.tyrctmusicmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The light panel's music mode (TYRCTMusicManager) for the RN runtime.
 */
public class TYRCTMusicManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module is made for each context passed in, so its recorder and player belong to
        // that context.
        return Collections.<NativeModule>singletonList(new TYRCTMusicManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
