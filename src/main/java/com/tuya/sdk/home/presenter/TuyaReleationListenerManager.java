package com.tuya.sdk.home.presenter;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;

/**
 * Holds the listeners of home changes (added, removed, renamed) for the screens: they are the
 * listeners of the home SDK's home manager.
 */
public class TuyaReleationListenerManager {
    private static final TuyaReleationListenerManager INSTANCE = new TuyaReleationListenerManager();

    public static TuyaReleationListenerManager getInstance() {
        return INSTANCE;
    }

    public void registerTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        TuyaHomeSdk.getHomeManagerInstance().registerTuyaHomeChangeListener(listener);
    }

    public void unRegisterTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(listener);
    }
}
