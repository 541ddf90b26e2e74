package com.tuya.smart.home.sdk;

import com.tuya.smart.android.device.TuyaDevice;
import com.tuya.smart.android.message.TuyaMessage;
import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.android.mqtt.TuyaMqttChannel;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.push.TuyaPush;
import com.tuya.smart.android.user.TuyaUser;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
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
import com.tuya.smart.sdk.api.ITuyaMessage;
import com.tuya.smart.sdk.api.ITuyaPush;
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
    private static final ITuyaPush PUSH = new TuyaPush();
    private static final ITuyaMessage MESSAGE = new TuyaMessage();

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

    public static ITuyaMqttChannel getMqttChannelInstance() {
        return TuyaMqttChannel.getInstance();
    }

    public static ITuyaPush getPushInstance() {
        return PUSH;
    }

    public static ITuyaMessage getMessageInstance() {
        return MESSAGE;
    }

    public static void setOnNeedLoginWithTypeListener(INeedLoginWithTypeListener listener) {
        TuyaSmartNetWork.setNeedLoginListener(listener);
    }

    public static INeedLoginWithTypeListener getNeedLoginWithTypeListener() {
        return TuyaSmartNetWork.getNeedLoginListener();
    }
}
