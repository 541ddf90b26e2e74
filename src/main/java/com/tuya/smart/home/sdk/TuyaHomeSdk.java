package com.tuya.smart.home.sdk;

import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.TuyaUser;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.data.TuyaHomeDataManager;
import com.tuya.smart.sdk.api.ITuyaUser;

/**
 * Entry of the home SDK: the instances that the app works through.
 */
public class TuyaHomeSdk {
    private static final ITuyaUser USER = new TuyaUser();
    private static final TuyaHomeDataManager DATA = new TuyaHomeDataManager();

    public static ITuyaUser getUserInstance() {
        return USER;
    }

    public static ITuyaHomeDataManager getDataInstance() {
        return DATA;
    }

    public static void setOnNeedLoginWithTypeListener(INeedLoginWithTypeListener listener) {
        TuyaSmartNetWork.setNeedLoginListener(listener);
    }

    public static INeedLoginWithTypeListener getNeedLoginWithTypeListener() {
        return TuyaSmartNetWork.getNeedLoginListener();
    }
}
