/*
 * Serves as one entry point that returns lighting managers and per-object handles, such as
 * projects, areas, devices, gateways, group packs, repairs, scenes and energy. It gets each one by
 * looking up the matching plugin through PluginManager and delegating to it. The lookup is
 * repeated on every call, so no accessor depends on an earlier call. Any plugin-backed getter
 * returns null when no plugin is registered for its interface, so callers must null-check each
 * result. The shared instance is created lazily by getInstance. getDataInstance is the one
 * accessor that skips plugin lookup and returns TuyaLightingDataManager's own instance.
 */
package com.tuya.smart.lighting.sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.ITuyaLightingScene;
import com.tuya.smart.home.sdk.api.ITuyaLightingSceneManager;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.api.ITuyaLightingConfigPlugin;
import com.tuya.smart.interior.api.ITuyaLightingDevicePlugin;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.interior.api.ITuyaLightingPersonalPlugin;
import com.tuya.smart.interior.api.ITuyaLightingProjectPlugin;
import com.tuya.smart.interior.api.ITuyaLightingUserPlugin;
import com.tuya.smart.interior.api.ITuyaScenePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingArea;
import com.tuya.smart.lighting.sdk.api.ILightingAreaManager;
import com.tuya.smart.lighting.sdk.api.ILightingAreaObserverManager;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingDevice;
import com.tuya.smart.lighting.sdk.api.ILightingDeviceManager;
import com.tuya.smart.lighting.sdk.api.ILightingGateway;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPack;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackDpsManager;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackManager;
import com.tuya.smart.lighting.sdk.api.ILightingPower;
import com.tuya.smart.lighting.sdk.api.ILightingProject;
import com.tuya.smart.lighting.sdk.api.ILightingProjectConfig;
import com.tuya.smart.lighting.sdk.api.ILightingProjectManager;
import com.tuya.smart.lighting.sdk.api.ILightingRegionManager;
import com.tuya.smart.lighting.sdk.api.ILightingUser;
import com.tuya.smart.lighting.sdk.api.ITuyaLightingDataListener;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.power.ILightingEnergy;
import com.tuya.smart.lighting.sdk.power.ITuyaLightingPowerPlugin;
import com.tuya.smart.lighting.sdk.presenter.TuyaLightingDataManager;
import com.tuya.smart.lighting.sdk.repair.ILightingRepair;
import com.tuya.smart.lighting.sdk.repair.ILightingRepairManager;
import com.tuya.smart.lighting.sdk.repair.ILightingRepairUploader;
import com.tuya.smart.lighting.sdk.repair.ITuyaLightingRepairPlugin;
import com.tuya.smart.sdk.api.ILightingSysAlarm;

/**
 * Holds no per-instance state: the singleton only gives callers an object to call the accessors
 * on, and all lookup results live in static fields or locals.
 */
@Deprecated
public final class TuyaLightingKitSDK {

    /**
     * Volatile makes a thread that reads a non-null reference outside the lock also see the fully
     * constructed object, which the double-checked locking in getInstance relies on.
     */
    private volatile static TuyaLightingKitSDK sTuyaLightingKitSDK;

    /**
     * Each plugin field below is reassigned by its accessors just before use, so it holds only the
     * latest lookup result, possibly null. Nothing reads a field as a cache across calls.
     */
    private static ITuyaLightingPersonalPlugin mPersonalPlugin;

    private static ITuyaLightingRepairPlugin mRepairPlugin;

    private static ITuyaLightingProjectPlugin mLightingProjectPlugin;

    private static ITuyaLightingUserPlugin mLightingUserPlugin;

    private static ITuyaLightingGroupPackPlugin mLightingGroupPackPlugin;

    private static ILightingAreaPlugin mLightingAreaPlugin;

    private static ITuyaLightingDevicePlugin mLightingDevicePlugin;

    private static ITuyaLightingConfigPlugin mConfigPlugin;

    private static ITuyaLightingPowerPlugin mPowerPlugin;

    private static ITuyaBlePlugin mTuyaBlePlugin;

    private static ITuyaScenePlugin mScenePlugin;

    /**
     * The first null check avoids taking the class lock once the instance exists, and only the
     * first callers pay for synchronization.
     */
    public static TuyaLightingKitSDK getInstance() {
        if (sTuyaLightingKitSDK == null) {
            synchronized (TuyaLightingKitSDK.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited; without it, two instances could be built.
                if (sTuyaLightingKitSDK == null) {
                    sTuyaLightingKitSDK = new TuyaLightingKitSDK();
                }
            }
        }
        return sTuyaLightingKitSDK;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private TuyaLightingKitSDK() {

    }

    @Deprecated
    public ILightingSysAlarm getSysAlarmInstance() {
        // If no personal plugin is registered, the lookup yields null and the method returns null
        // instead of throwing.
        mPersonalPlugin = PluginManager.service(ITuyaLightingPersonalPlugin.class);
        if (mPersonalPlugin == null)
            return null;
        return mPersonalPlugin.getSysAlarmInstance();
    }

    @Deprecated
    public ILightingRepairManager getRepairManager() {
        mRepairPlugin = PluginManager.service(ITuyaLightingRepairPlugin.class);
        if (mRepairPlugin == null)
            return null;
        return mRepairPlugin.getRepairManager();
    }

    /**
     * Both arguments are handed to the repair plugin unchanged; this class does no validation of
     * the home id or device id.
     */
    @Deprecated
    public ILightingRepair newRepairInstance(long lightingHomeId, String devId) {
        mRepairPlugin = PluginManager.service(ITuyaLightingRepairPlugin.class);
        if (mRepairPlugin == null)
            return null;
        return mRepairPlugin.newRepairInstance(lightingHomeId, devId);
    }

    @Deprecated
    public ILightingRepairUploader getRepairUploader() {
        mRepairPlugin = PluginManager.service(ITuyaLightingRepairPlugin.class);
        if (mRepairPlugin == null)
            return null;
        return mRepairPlugin.getRepairUploader();
    }

    /**
     * Shares the project plugin lookup with getLightingProjectManager and getProjectConfig; each
     * of the three reassigns mLightingProjectPlugin.
     */
    @Deprecated
    public ILightingProject newProjectInstance(long lightingHomeId) {
        mLightingProjectPlugin = PluginManager.service(ITuyaLightingProjectPlugin.class);
        if (mLightingProjectPlugin == null)
            return null;
        return mLightingProjectPlugin.newProjectInstance(lightingHomeId);
    }

    @Deprecated
    public ILightingProjectManager getLightingProjectManager() {
        mLightingProjectPlugin = PluginManager.service(ITuyaLightingProjectPlugin.class);
        if (mLightingProjectPlugin == null)
            return null;
        return mLightingProjectPlugin.getProjectManager();
    }

    /**
     * The area handle is keyed by both the project id and the area id, passed through as given.
     */
    @Deprecated
    public ILightingArea newAreaInstance(long projectId, long areaId) {
        mLightingAreaPlugin = PluginManager.service(ILightingAreaPlugin.class);
        if (mLightingAreaPlugin == null)
            return null;
        return mLightingAreaPlugin.newAreaInstance(projectId, areaId);
    }

    @Deprecated
    public ILightingAreaManager getLightingAreaManager() {
        mLightingAreaPlugin = PluginManager.service(ILightingAreaPlugin.class);
        if (mLightingAreaPlugin == null)
            return null;
        return mLightingAreaPlugin.getAreaManager();
    }

    /**
     * Despite the manager name, the result comes from the user plugin's getUserInstance.
     */
    @Deprecated
    public ILightingUser getLightingUserManager() {
        mLightingUserPlugin = PluginManager.service(ITuyaLightingUserPlugin.class);
        if (mLightingUserPlugin == null)
            return null;
        return mLightingUserPlugin.getUserInstance();
    }

    @Deprecated
    public ILightingGroupPackManager getGroupPackManager() {
        mLightingGroupPackPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
        if (mLightingGroupPackPlugin == null)
            return null;
        return mLightingGroupPackPlugin.getGroupPackManager();
    }

    /**
     * Group-pack handles are keyed by project id plus device id, and both are passed through
     * unchanged.
     */
    @Deprecated
    public ILightingGroupPack newGroupPackInstance(long projectId, String devId) {
        mLightingGroupPackPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
        if (mLightingGroupPackPlugin == null)
            return null;
        return mLightingGroupPackPlugin.newGroupPackInstance(projectId, devId);
    }

    @Deprecated
    public ILightingProjectConfig getProjectConfig() {
        mLightingProjectPlugin = PluginManager.service(ITuyaLightingProjectPlugin.class);
        if (mLightingProjectPlugin == null)
            return null;
        return mLightingProjectPlugin.getProjectConfig();
    }

    /**
     * Uses the same area plugin as newAreaInstance and getLightingAreaManager, so a missing area
     * plugin makes all three return null together.
     */
    @Deprecated
    public ILightingAreaObserverManager getAreaObserverManager() {
        mLightingAreaPlugin = PluginManager.service(ILightingAreaPlugin.class);
        if (mLightingAreaPlugin == null)
            return null;
        return mLightingAreaPlugin.getAreaObserverManager();
    }

    /**
     * newDeviceInstance, newGatewayInstance and getDeviceManager all resolve
     * ITuyaLightingDevicePlugin, so they succeed or fail together.
     */
    @Deprecated
    public ILightingDevice newDeviceInstance(String devId) {
        mLightingDevicePlugin = PluginManager.service(ITuyaLightingDevicePlugin.class);
        if (mLightingDevicePlugin == null)
            return null;
        return mLightingDevicePlugin.newDeviceInstance(devId);
    }

    @Deprecated
    public ILightingGateway newGatewayInstance(String devId) {
        mLightingDevicePlugin = PluginManager.service(ITuyaLightingDevicePlugin.class);
        if (mLightingDevicePlugin == null)
            return null;
        return mLightingDevicePlugin.newGatewayInstance(devId);
    }

    @Deprecated
    public ILightingDeviceManager getDeviceManager() {
        mLightingDevicePlugin = PluginManager.service(ITuyaLightingDevicePlugin.class);
        if (mLightingDevicePlugin == null)
            return null;
        return mLightingDevicePlugin.getDeviceManager();
    }

    /**
     * The region manager comes from the config plugin, not the project plugin.
     */
    @Deprecated
    public ILightingRegionManager getRegionManager() {
        mConfigPlugin = PluginManager.service(ITuyaLightingConfigPlugin.class);
        if (mConfigPlugin == null)
            return null;
        return mConfigPlugin.getRegionManager();
    }

    /**
     * Uses a local variable, so mPowerPlugin is left untouched by this method and is written only
     * by getLightingEnergy.
     */
    @Deprecated
    public ILightingPower newPowerBusinessInstance() {
        ITuyaLightingPowerPlugin powerPlugin = PluginManager.service(ITuyaLightingPowerPlugin.class);
        if (powerPlugin == null)
            return null;
        return powerPlugin.newPowerBusinessInstance();
    }

    /**
     * Although named as a getter, this calls newEnergyInstance. With TuyaLightingPowerPlugin as
     * the registered power plugin, each call returns a new LightingEnergy, so state is not shared
     * between callers.
     */
    @Deprecated
    public ILightingEnergy getLightingEnergy() {
        mPowerPlugin = PluginManager.service(ITuyaLightingPowerPlugin.class);
        if (mPowerPlugin == null)
            return null;
        return mPowerPlugin.newEnergyInstance();
    }

    /**
     * Bypasses PluginManager entirely, so this method has no null-on-missing-plugin branch of its
     * own.
     */
    @Deprecated
    public ITuyaLightingDataListener getDataInstance() {
        return TuyaLightingDataManager.getInstance();
    }

    /**
     * The GroupPackBean is forwarded as given together with the project id; no copy or check is
     * made here.
     */
    @Deprecated
    public ILightingGroupPackDpsManager newGroupPackDpsManager(long projectId, GroupPackBean groupPackBean) {
        mLightingGroupPackPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
        if (mLightingGroupPackPlugin == null)
            return null;
        return mLightingGroupPackPlugin.newGroupPackDpsManager(projectId, groupPackBean);
    }

    /**
     * Returns nothing, so a caller cannot tell whether initialization ran or was skipped because
     * no BLE plugin was registered.
     */
    @Deprecated
    public void InitTuyaBleConnector() {
        mTuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
        if (mTuyaBlePlugin == null)
            return;
        mTuyaBlePlugin.getTuyaBleConnectorManager().init();
    }

    /**
     * The scene id is passed straight to the scene plugin's newLightingScene.
     */
    @Deprecated
    public ITuyaLightingScene newScene(String id) {
        mScenePlugin = PluginManager.service(ITuyaScenePlugin.class);
        if (mScenePlugin == null)
            return null;
        return mScenePlugin.newLightingScene(id);
    }

    /**
     * Reuses the same scene plugin lookup as newScene; both return null when ITuyaScenePlugin has
     * no registration.
     */
    @Deprecated
    public ITuyaLightingSceneManager getSceneManager() {
        mScenePlugin = PluginManager.service(ITuyaScenePlugin.class);
        if (mScenePlugin == null)
            return null;
        return mScenePlugin.getLightingSceneManager();
    }
}
