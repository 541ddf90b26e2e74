package com.tuya.sdk.home.cache;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.api.ITuyaHomeCache;

/**
 * The home SDK's cache of homes, read by the lighting screens: the homes that the data instance
 * of the home SDK holds.
 */
public class TuyaHomeCache {
    private static final TuyaHomeCache INSTANCE = new TuyaHomeCache();

    public static TuyaHomeCache getInstance() {
        return INSTANCE;
    }

    public HomeBean getHome(long homeId) {
        return ((ITuyaHomeCache) TuyaHomeSdk.getDataInstance()).getHome(homeId);
    }
}
