package com.tuya.smart.home.sdk;

import com.tuya.sdk.device.TuyaGateway;
import com.tuya.sdk.device.TuyaGroup;
import com.tuya.sdk.device.TuyaOta;
import com.tuya.sdk.device.TuyaWifiGroup;
import com.tuya.sdk.device.TuyaZigbeeGroup;
import com.tuya.smart.android.device.TuyaDevice;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.TuyaUser;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeScene;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.home.sdk.data.TuyaHomeDataManager;
import com.tuya.smart.home.sdk.home.TuyaHome;
import com.tuya.smart.home.sdk.home.TuyaHomeManager;
import com.tuya.smart.home.sdk.member.TuyaHomeMember;
import com.tuya.smart.home.sdk.room.TuyaRoom;
import com.tuya.smart.home.sdk.scene.TuyaHomeScene;
import com.tuya.smart.home.sdk.scene.TuyaHomeSceneManager;
import com.tuya.smart.home.sdk.share.TuyaHomeDeviceShare;
import com.tuya.smart.home.sdk.timer.TuyaTimer;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.ITuyaTimer;
import com.tuya.smart.sdk.api.ITuyaUser;
import com.tuya.smart.sdk.api.ITuyaWifiGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;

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

    // group: groups, gateways, rooms, members, firmware upgrade
    private static final ITuyaHomeMember MEMBER = new TuyaHomeMember();
    private static final ITuyaHomeDeviceShare DEVICE_SHARE = new TuyaHomeDeviceShare();

    public static ITuyaGroup newGroupInstance(long groupId) {
        return new TuyaGroup(groupId);
    }

    public static ITuyaWifiGroup newWifiGroupInstance() {
        return new TuyaWifiGroup();
    }

    public static ITuyaWifiGroup newWifiGroupInstance(long groupId) {
        return new TuyaWifiGroup(groupId);
    }

    public static ITuyaZigbeeGroup newZigbeeGroupInstance() {
        return new TuyaZigbeeGroup();
    }

    public static ITuyaGateway newGatewayInstance(String devId) {
        return new TuyaGateway(devId);
    }

    public static ITuyaOta newOTAInstance(String devId) {
        return new TuyaOta(devId);
    }

    public static ITuyaOta newOTAInstance(String meshId, String devId, String nodeId) {
        return new TuyaOta(meshId, devId, nodeId);
    }

    public static ITuyaRoom newRoomInstance(long roomId) {
        return new TuyaRoom(roomId);
    }

    public static ITuyaHomeMember getMemberInstance() {
        return MEMBER;
    }

    public static ITuyaHomeDeviceShare getDeviceShareInstance() {
        return DEVICE_SHARE;
    }
    // end group

    public static void setOnNeedLoginWithTypeListener(INeedLoginWithTypeListener listener) {
        TuyaSmartNetWork.setNeedLoginListener(listener);
    }

    public static INeedLoginWithTypeListener getNeedLoginWithTypeListener() {
        return TuyaSmartNetWork.getNeedLoginListener();
    }
}
