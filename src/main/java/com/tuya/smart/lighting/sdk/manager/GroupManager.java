/*
 * Single shared manager that holds the listeners told when devices join a group, and passes
 * mesh-device filtering on to LightingBusiness. Callers register listeners; fireDevGroupJoin then
 * hands a group id and the device ids to each of them in registration order. The listeners are
 * kept in a plain ArrayList.
 */
package com.tuya.smart.lighting.sdk.manager;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.api.IDeviceGroupJoinListener;
import com.tuya.smart.lighting.sdk.api.IGroupManager;
import com.tuya.smart.lighting.sdk.business.LightingBusiness;

import java.util.ArrayList;
import java.util.List;

public class GroupManager implements IGroupManager {

    private static final GroupManager instance = new GroupManager();

    private final List<IDeviceGroupJoinListener> groupJoinListeners = new ArrayList<>();

    private final LightingBusiness deviceBusiness = new LightingBusiness();

    private GroupManager() {

    }

    public static GroupManager getInstance() {
        return instance;
    }


    @Override
    public void registerGroupJoinListener(IDeviceGroupJoinListener deviceGroupJoinListener) {
        // Null listeners and listeners already registered are ignored, so each listener is
        // notified at most once per fire.
        if (deviceGroupJoinListener != null && !groupJoinListeners.contains(deviceGroupJoinListener)) {
            groupJoinListeners.add(deviceGroupJoinListener);
        }
    }

    @Override
    public void unRegisterGroupJoinListener(IDeviceGroupJoinListener deviceGroupJoinListener) {
        if (deviceGroupJoinListener != null) {
            groupJoinListeners.remove(deviceGroupJoinListener);
        }
    }

    @Override
    public void removeAllGroupJoinListener() {
        groupJoinListeners.clear();
    }

    @Override
    public void fireDevGroupJoin(long groupId, String[] devIds) {
        if (groupJoinListeners.size() > 0) {
            // The same devIds array is passed to every listener, so a change one listener makes to
            // it is seen by the next.
            for (IDeviceGroupJoinListener deviceGroupStateListener : groupJoinListeners) {
                deviceGroupStateListener.onJoinGroupSuccess(groupId, devIds);
            }
        }
    }

    /**
     * Passes the arguments through unchanged; the result arrives only through resultListener.
     */
    @Override
    public void filterMeshDevices(long homeId, long areaId, List<String> devIds, Business.ResultListener resultListener) {
        deviceBusiness.filterMeshDevices(homeId, areaId, devIds, resultListener);
    }

}
