/*
 * Provides one process-wide factory that picks an area control implementation for a home and area.
 * The first getControlManager reads the home's control mode from the home plugin's cached
 * HomeBean. REMOTE gives a cloud manager, LOCAL a local manager, and any other value a smart
 * manager; it returns null only when the home plugin service is unavailable. The second overload
 * lets the caller choose the mode directly and falls back to the cloud manager. Each call builds a
 * new manager.
 */
package com.tuya.smart.lighting.sdk.area;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.lighting.sdk.api.IAreaControlManager;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;

public class BaseControlManager {
    private final String TAG = "BaseControlManager";
    private static BaseControlManager instance;
    private final ITuyaHomePlugin homePlugin;
    private BaseControlManager() {
        homePlugin = PluginManager.service(ITuyaHomePlugin.class);
    }

    public static BaseControlManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the outer check from each constructing
        // one.
        if (instance == null) {
            synchronized (BaseControlManager.class) {
                if (instance == null) {
                    instance = new BaseControlManager();
                }
            }
        }
        return instance;
    }

    public IAreaControlManager getControlManager(long homeId, long areaId) {
        if (homePlugin != null) {
            HomeBean homeBean = homePlugin.getDataInstance().getHomeBean(homeId);
            if (ControlModeEnum.REMOTE.type.equals(homeBean.getControlMode())) {
                return new CloudControlManager(homeId, areaId);
            } else if (ControlModeEnum.LOCAL.type.equals(homeBean.getControlMode())) {
                return new LocalControlManager(homeId, areaId);
            } else {
                return new SmartControlManager(homeId, areaId);
            }
        } else {
            L.e(TAG, "iTuyaDevicePlugin = null");
        }
        return null;
    }

    public IAreaControlManager getControlManager(long homeId, long areaId, ControlModeEnum cme) {
        switch (cme) {
            case REMOTE:
                return new CloudControlManager(homeId, areaId);
            case LOCAL:
                return new LocalControlManager(homeId, areaId);
            case SMART:
                return new SmartControlManager(homeId, areaId);
            default:
                return new CloudControlManager(homeId, areaId);
        }
    }

}
