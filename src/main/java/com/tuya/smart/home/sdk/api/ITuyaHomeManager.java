package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

/**
 * The user's homes (projects): list, create, and listeners of their changes.
 */
public interface ITuyaHomeManager {
    void queryHomeList(ITuyaGetHomeListCallback callback);

    void createHome(String name, String latitude, String description, String longitude, int type,
                    ITuyaHomeResultCallback callback);

    /** A lighting project, its fields in the order that the lighting SDK hands them on. */
    void createHome(int projectType, String name, String detail, String leaderMobile, String leaderName,
                    int type, String regionLocationId, ITuyaHomeResultCallback callback);

    void registerTuyaHomeChangeListener(ITuyaHomeChangeListener listener);

    void unRegisterTuyaHomeChangeListener(ITuyaHomeChangeListener listener);
}
