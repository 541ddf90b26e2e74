package com.tuya.smart.bluemesh.manager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/** The native module of a mesh device's React Native panel. */
public class TYRCTMeshPanelManager extends ReactContextBaseJavaModule {
    public TYRCTMeshPanelManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "TYRCTMeshPanelManager";
    }
}
