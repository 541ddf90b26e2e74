/*
 * Keeps two caches under the same key: parsed data points and status managers. They are filled
 * lazily and dropped together by release when a device is removed, a group is dissolved or the
 * service is destroyed. Events that callers report are fanned out over a copy-on-write listener
 * list. Client status listeners are split between the device tool and the group tool.
 */
package com.tuya.smart.commonbiz;

import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.commonbiz.api.OnGroupStatusListener;
import com.tuya.smart.commonbiz.api.infrared.IInfraredSubDevDisplayManager;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.commonbiz.manager.DeviceTool;
import com.tuya.smart.commonbiz.manager.GroupTool;
import com.tuya.smart.commonbiz.manager.OperateAndStatusManager;
import com.tuya.smart.commonbiz.manager.infrared.InfraredSubDevDisplayManagerImpl;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device service of the app. A device gets its status manager and parsed data points when a
 * list first shows it (updateDeviceParseData) or a dp is first sent to it; the managers report to
 * the device tool, which hands status events on to the registered listeners. List changes that
 * callers report are handed on to the service listeners.
 */
public class DeviceService extends AbsDeviceService {

    private final DeviceTool mDeviceTool = new DeviceTool();
    private final GroupTool mGroupTool = new GroupTool();
    /**
     * Keyed by mDeviceTool.generateKey for devices and by GroupTool.generateKey for groups;
     * mParseBeans uses the same keys.
     */
    private final Map<String, OperateAndStatusManager> mManagers = new ConcurrentHashMap<>();
    private final Map<String, IClientParseBean> mParseBeans = new ConcurrentHashMap<>();
    /**
     * Iteration runs over a snapshot, so a listener that registers or unregisters during a
     * callback does not disturb the fan-out.
     */
    private final List<OnDeviceServiceListener> mServiceListeners = new CopyOnWriteArrayList<>();
    private IInfraredSubDevDisplayManager mInfraredManager;

    @Override
    public void registerClientStatusListener(OnDeviceStatusListener deviceListener, OnGroupStatusListener groupListener) {
        mDeviceTool.registerClientStatusListener(deviceListener);
        mGroupTool.registerClientStatusListener(groupListener);
    }

    @Override
    public void unregisterClientStatusListener(OnDeviceStatusListener deviceListener, OnGroupStatusListener groupListener) {
        mDeviceTool.unregisterClientStatusListener(deviceListener);
        mGroupTool.unregisterClientStatusListener(groupListener);
    }

    @Override
    public void registerDeviceServiceListener(OnDeviceServiceListener listener) {
        // Null listeners and duplicates are ignored, so a listener registered twice gets each
        // event once.
        if (listener != null && !mServiceListeners.contains(listener)) {
            mServiceListeners.add(listener);
        }
    }

    @Override
    public void unregisterDeviceServiceListener(OnDeviceServiceListener listener) {
        mServiceListeners.remove(listener);
    }

    @Override
    public IClientParseBean updateDeviceParseData(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return null;
        }
        // getDeviceParse looks entries up by the raw devId, so it finds this entry only when the
        // generated key equals the device id.
        String key = mDeviceTool.generateKey(deviceBean);
        IClientParseBean parseBean = mParseBeans.get(key);
        if (parseBean == null) {
            parseBean = mDeviceTool.generateDeviceParseBean(deviceBean);
            mParseBeans.put(key, parseBean);
        } else {
            // The cached bean is updated in place, so callers already holding it see the new data.
            mDeviceTool.updateClientParseBean(parseBean, deviceBean);
        }
        // Makes sure a status manager exists, so the device starts reporting status as soon as a
        // list shows it; the returned manager is not needed here.
        managerOf(deviceBean);
        return parseBean;
    }

    @Override
    public IClientParseBean getDeviceParse(String devId) {
        // A null devId returns null instead of reaching ConcurrentHashMap.get, which throws on a
        // null key.
        return devId == null ? null : mParseBeans.get(devId);
    }

    @Override
    public void publishDps(String devId, String dps, IResultCallback callback) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            if (callback != null) {
                // An unknown device is reported as DEVICE_NOT_FOUND; with no callback, the call
                // simply returns.
                callback.onError("DEVICE_NOT_FOUND", "no device " + devId);
            }
            return;
        }
        // The first dp sent to a device creates its manager if no list has shown the device yet.
        managerOf(deviceBean).publishDps(dps, callback);
    }

    private OperateAndStatusManager managerOf(DeviceBean deviceBean) {
        String key = mDeviceTool.generateKey(deviceBean);
        OperateAndStatusManager manager = mManagers.get(key);
        if (manager == null) {
            manager = mDeviceTool.generateManager(deviceBean);
            mManagers.put(key, manager);
        }
        return manager;
    }

    private void release(String key) {
        // The manager is removed and destroyed first, then the parse bean is dropped; a later
        // updateDeviceParseData or publishDps builds both again.
        OperateAndStatusManager manager = mManagers.remove(key);
        if (manager != null) {
            manager.onDestroy();
        }
        mParseBeans.remove(key);
    }

    @Override
    public void onDeviceNameChanged(String devId, String name) {
        for (OnDeviceServiceListener listener : mServiceListeners) {
            listener.onDeviceNameChanged(devId, name);
        }
    }

    @Override
    public void onDeviceRemoved(String devId) {
        // Caches are released before listeners hear of the removal, so a listener that calls
        // getDeviceParse finds nothing.
        release(devId);
        for (OnDeviceServiceListener listener : mServiceListeners) {
            listener.onDeviceRemoved(devId);
        }
    }

    @Override
    public void onDevicesAdd(List<String> devIds, boolean roomRelationChanged) {
        for (OnDeviceServiceListener listener : mServiceListeners) {
            listener.onDevicesAdd(devIds, roomRelationChanged);
        }
    }

    @Override
    public void onGroupAdd(long groupId) {
        for (OnDeviceServiceListener listener : mServiceListeners) {
            listener.onGroupAdd(groupId);
        }
    }

    @Override
    public void onGroupDissolved(long groupId) {
        // Group entries live under GroupTool's key for the group id.
        release(GroupTool.generateKey(groupId));
        for (OnDeviceServiceListener listener : mServiceListeners) {
            listener.onGroupDissolved(groupId);
        }
    }

    @Override
    public void onGroupNameChanged(long groupId, String name) {
        for (OnDeviceServiceListener listener : mServiceListeners) {
            listener.onGroupNameChanged(groupId, name);
        }
    }

    @Override
    public void onShareFamilyRemoved() {
        for (OnDeviceServiceListener listener : mServiceListeners) {
            listener.onShareFamilyRemoved();
        }
    }

    /**
     * Synchronized, so callers asking at the same time share the one instance that is created.
     */
    @Override
    public synchronized IInfraredSubDevDisplayManager getInfraredSubDevShownManager() {
        if (mInfraredManager == null) {
            mInfraredManager = new InfraredSubDevDisplayManagerImpl();
        }
        return mInfraredManager;
    }

    /** Releases every status manager; a list shown later makes them again. */
    @Override
    public void onDestroy() {
        // ConcurrentHashMap allows release to remove entries while this loop walks keySet; each
        // key's parse bean goes along with its manager.
        for (String key : mManagers.keySet()) {
            release(key);
        }
    }
}
