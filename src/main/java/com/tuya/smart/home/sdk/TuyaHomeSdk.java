package com.tuya.smart.home.sdk;

import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.android.ble.NoRadioBleManager;
import com.tuya.smart.android.ble.NoRadioBleOperator;
import com.tuya.smart.android.device.TuyaDevice;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.TuyaUser;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.home.sdk.activator.TuyaDeviceActivatorInstance;
import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeScene;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.home.sdk.data.TuyaHomeDataManager;
import com.tuya.smart.home.sdk.home.TuyaHome;
import com.tuya.smart.home.sdk.home.TuyaHomeManager;
import com.tuya.smart.home.sdk.scene.TuyaHomeScene;
import com.tuya.smart.home.sdk.scene.TuyaHomeSceneManager;
import com.tuya.smart.home.sdk.timer.TuyaTimer;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaTimer;
import com.tuya.smart.sdk.api.ITuyaUser;

/**
 * Entry of the home SDK: the instances that the app works through.
 */
public class TuyaHomeSdk {
    private static final ITuyaUser USER = new TuyaUser();
    private static final TuyaHomeDataManager DATA = new TuyaHomeDataManager();
    private static final ITuyaHomeManager HOME_MANAGER = new TuyaHomeManager();
    private static final ITuyaTimer TIMER = new TuyaTimer();
    private static final ITuyaHomeSceneManager SCENE_MANAGER = new TuyaHomeSceneManager();

    public static ITuyaUser getUserInstance() {
        return USER;
    }

    public static ITuyaHomeDataManager getDataInstance() {
        return DATA;
    }

    public static ITuyaHomeManager getHomeManagerInstance() {
        return HOME_MANAGER;
    }

    public static ITuyaTimer getTimerInstance() {
        return TIMER;
    }

    public static ITuyaHomeSceneManager getSceneManagerInstance() {
        return SCENE_MANAGER;
    }

    public static ITuyaHomeScene newSceneInstance(String sceneId) {
        return new TuyaHomeScene(sceneId);
    }

    public static ITuyaHome newHomeInstance(long homeId) {
        return new TuyaHome(homeId);
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new TuyaDevice(devId);
    }

    private static final ITuyaDeviceActivator ACTIVATOR = new TuyaDeviceActivatorInstance();
    private static final ITuyaBleManager BLE_MANAGER = new NoRadioBleManager();
    private static final ITuyaBleOperator BLE_OPERATOR = new NoRadioBleOperator();

    public static ITuyaDeviceActivator getActivatorInstance() {
        return ACTIVATOR;
    }

    public static ITuyaBleManager getBleManager() {
        return BLE_MANAGER;
    }

    public static ITuyaBleOperator getBleOperator() {
        return BLE_OPERATOR;
    }

    public static void setOnNeedLoginWithTypeListener(INeedLoginWithTypeListener listener) {
        TuyaSmartNetWork.setNeedLoginListener(listener);
    }

    public static INeedLoginWithTypeListener getNeedLoginWithTypeListener() {
        return TuyaSmartNetWork.getNeedLoginListener();
    }
}
