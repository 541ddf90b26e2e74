/*
 * Holds the home SDK's shared objects in static final fields, each built once when the class
 * loads, and hands them out through getters. Objects tied to one scene, home, device, group,
 * gateway, room or mesh are built new on each call instead. The data manager is stored as the
 * concrete TuyaHomeDataManager, which the device plugin and the activators rely on when they cast
 * getDataInstance() back to it to store devices and products. The MQTT channel and the login
 * listener are fetched from their own singletons on each call rather than kept here.
 */
package com.tuya.smart.home.sdk;

import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.device.TuyaGateway;
import com.tuya.sdk.device.TuyaGroup;
import com.tuya.sdk.device.TuyaOta;
import com.tuya.sdk.device.TuyaWifiGroup;
import com.tuya.sdk.device.TuyaZigbeeGroup;
import com.tuya.smart.android.blemesh.TuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.TuyaBlueMeshConfig;
import com.tuya.smart.android.blemesh.TuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.TuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.TuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.TuyaMeshManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.android.ble.NoRadioBleOperator;
import com.tuya.smart.android.device.TuyaDevice;
import com.tuya.smart.android.message.TuyaMessage;
import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.android.mqtt.TuyaMqttChannel;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.push.TuyaPush;
import com.tuya.smart.android.user.TuyaUser;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.home.sdk.activator.TuyaDeviceActivatorInstance;
import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator;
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
import com.tuya.smart.sdk.api.ITuyaMessage;
import com.tuya.smart.sdk.api.ITuyaPush;
import com.tuya.smart.sdk.api.ITuyaTimer;
import com.tuya.smart.sdk.api.ITuyaUser;
import com.tuya.smart.sdk.api.ITuyaWifiGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshConfig;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * Entry of the home SDK: the instances that the app works through.
 */
public class TuyaHomeSdk {
    private static final ITuyaUser USER = new TuyaUser();
    /**
     * Typed as the class rather than the interface, so the casts back to TuyaHomeDataManager in
     * TuyaDevicePlugin and TuyaQRCodeActivator succeed, and newBlueMeshLocalGroupInstance can read
     * mesh groups from it.
     */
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

    /**
     * Each call makes a new TuyaDevice, so a caller that needs one object per device must keep the
     * one it got.
     */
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

    /**
     * The second overload passes meshId, devId and nodeId to TuyaOta in that order; swapping the
     * string arguments still compiles but passes the wrong ids.
     */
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

    private static final ITuyaDeviceActivator ACTIVATOR = new TuyaDeviceActivatorInstance();
    private static final ITuyaBleManager BLE_MANAGER = TuyaBleManager.INSTANCE;
    /**
     * Built once at class load by handing the BLE manager a NoRadioBleOperator; every caller of
     * getBleOperator shares that one result.
     */
    private static final ITuyaBleOperator BLE_OPERATOR = TuyaBleManager.INSTANCE.operator(new NoRadioBleOperator());

    public static ITuyaDeviceActivator getActivatorInstance() {
        return ACTIVATOR;
    }

    public static ITuyaBleManager getBleManager() {
        return BLE_MANAGER;
    }

    public static ITuyaBleOperator getBleOperator() {
        return BLE_OPERATOR;
    }

    /**
     * Not cached here: each call asks TuyaMqttChannel for its instance, the same one that
     * TuyaDevicePlugin returns and registers listeners on.
     */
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
        // The listener is kept by TuyaSmartNetWork, so getNeedLoginWithTypeListener reads back
        // whatever was last set there, including by code outside this class.
        TuyaSmartNetWork.setNeedLoginListener(listener);
    }

    public static INeedLoginWithTypeListener getNeedLoginWithTypeListener() {
        return TuyaSmartNetWork.getNeedLoginListener();
    }

    // mesh: the homes' mesh networks through the cloud; the local Bluetooth client and
    // provisioning are stand-ins (no radio in this host)
    private static final TuyaMeshManager MESH = new TuyaMeshManager();
    /**
     * The two clients are separate objects built with opposite constructor flags;
     * getTuyaBlueMeshClient hands out the one built with false and getTuyaSigMeshClient the one
     * built with true.
     */
    private static final TuyaBlueMeshClient MESH_CLIENT = new TuyaBlueMeshClient(false);
    private static final TuyaBlueMeshClient SIG_MESH_CLIENT = new TuyaBlueMeshClient(true);
    private static final ITuyaBlueMeshConfig MESH_CONFIG = new TuyaBlueMeshConfig();

    public static IBlueMeshManager getMeshInstance() {
        return MESH;
    }

    /**
     * Returns the same MESH object as getMeshInstance, viewed as an ISigMeshManager.
     */
    public static ISigMeshManager getSigMeshInstance() {
        return MESH;
    }

    public static ITuyaBlueMeshClient getTuyaBlueMeshClient() {
        return MESH_CLIENT;
    }

    public static ITuyaSigMeshClient getTuyaSigMeshClient() {
        return SIG_MESH_CLIENT;
    }

    public static ITuyaBlueMeshConfig getTuyaBlueMeshConfig() {
        return MESH_CONFIG;
    }

    public static ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String meshId) {
        return new TuyaBlueMeshDevice(meshId);
    }

    /**
     * Builds the same TuyaBlueMeshDevice type as newBlueMeshDeviceInstance; the two methods differ
     * only in name.
     */
    public static ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId) {
        return new TuyaBlueMeshDevice(meshId);
    }
    public static ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
        return new TuyaBlueMeshGroup(groupId);
    }

    /**
     * As with devices, SIG mesh groups use the same TuyaBlueMeshGroup class as plain mesh groups.
     */
    public static ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId) {
        return new TuyaBlueMeshGroup(groupId);
    }

    /** The loaded group of that mesh with that local id (category: the nodes it addresses). */
    public static ITuyaBlueMeshGroup newBlueMeshLocalGroupInstance(String localId, String meshId, String category) {
        // Scans the groups that DATA returns for meshId and builds a group from the id of the
        // first one whose local id equals localId. For example, localId "01" matching a group with
        // id 42 gives TuyaBlueMeshGroup(42). A null localId, or no match, falls through to a group
        // built with id 0.
        for (GroupBean group : DATA.getMeshGroupList(meshId)) {
            if (localId != null && localId.equals(group.getLocalId())) {
                return new TuyaBlueMeshGroup(group.getId());
            }
        }
        return new TuyaBlueMeshGroup(0);
    }
    public static ITuyaBlueMeshOta newMeshOtaManagerInstance(TuyaBlueMeshOtaBuilder builder) {
        return new TuyaBlueMeshOta(builder);
    }
    // end mesh
}
