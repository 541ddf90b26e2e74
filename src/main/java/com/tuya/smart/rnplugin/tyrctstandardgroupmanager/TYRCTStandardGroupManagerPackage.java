/*
 * Gives the React Native runtime one native module, a TYRCTStandardGroupManager on the supplied
 * application context, and no view managers. The group listener lives in the instance, so each new
 * module starts with no listener registered.
 */
package com.tuya.smart.rnplugin.tyrctstandardgroupmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * A standard group panel's helpers (TYRCTStandardGroupManager) for the RN runtime.
 */
public class TYRCTStandardGroupManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new TYRCTStandardGroupManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
