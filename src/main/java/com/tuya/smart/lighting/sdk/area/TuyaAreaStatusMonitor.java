/*
 * Keeps area-level listeners informed about data point changes, device online changes and device
 * count changes inside lighting areas. The constructor subscribes the instance to the SDK event
 * bus, to a new area module obtained from the group pack plugin, and to the lighting device status
 * manager. Incoming callbacks are fanned out to two copy-on-write listener lists that callers fill
 * through the add and remove methods. onDestroy must be called to undo all three subscriptions,
 * clear both lists and destroy the area module.
 */
package com.tuya.smart.lighting.sdk.area;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.interior.event.DevUpdateEvent;
import com.tuya.smart.interior.event.DevUpdateEventModel;
import com.tuya.smart.lighting.sdk.api.IAreaDeviceStatusListener;
import com.tuya.smart.lighting.sdk.api.IAreaStatusChangedListener;
import com.tuya.smart.lighting.sdk.enums.DpFuncName;
import com.tuya.smart.lighting.sdk.interior.api.IDevStatusListener;
import com.tuya.smart.lighting.sdk.interior.cache.TuyaAreaCache;
import com.tuya.smart.lighting.sdk.presenter.TuyaLightingDeviceStatusManager;
import com.tuya.smart.lighting.sdk.util.DataUtils;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.area.IAreaListener;
import com.tuya.smart.sdk.api.area.ITuyaAreaModule;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * area listener model
 * Including dp monitoring within area and online status monitoring of devices within area
 */
public class TuyaAreaStatusMonitor implements IAreaListener, DevUpdateEvent, IDevStatusListener {

    private static final String TAG = "TuyaAreaStatusMonitor";

    /**
     * Stays null when the group pack plugin service is not available, in which case no area
     * callbacks are registered.
     */
    private ITuyaAreaModule mAreaModule;

    /**
     * Registers with three event sources at once; each registration here has a matching unregister
     * call in onDestroy.
     */
    public TuyaAreaStatusMonitor() {
        TuyaBaseSdk.getEventBus().register(this);
        ITuyaLightingGroupPackPlugin service = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
        if (service!=null){
            mAreaModule = service.newAreaModuleInstance();
            mAreaModule.registerAreaListener(this);
        }
        iAreaStatusChangedListeners = new CopyOnWriteArrayList<>();
        iAreaDeviceStatusListeners = new CopyOnWriteArrayList<>();
        TuyaLightingDeviceStatusManager.getInstance().registerDeviceStatusListener(this);
    }

    /**
     * Copy-on-write, so the dispatch loops iterate a snapshot and listeners may be added or
     * removed while a callback is being delivered.
     */
    private final CopyOnWriteArrayList<IAreaStatusChangedListener> iAreaStatusChangedListeners;

    /**
     * The contains check uses equals, so adding the same listener twice keeps a single entry and
     * it is notified once per event.
     */
    public void addAreaStatusListener(IAreaStatusChangedListener iAreaStatusChangedListener) {
        if (!iAreaStatusChangedListeners.contains(iAreaStatusChangedListener)) {
            iAreaStatusChangedListeners.add(iAreaStatusChangedListener);
        }
    }

    public void removeAreaStatusListener(IAreaStatusChangedListener iAreaStatusChangedListener) {
        if (iAreaStatusChangedListener != null) {
            if (iAreaStatusChangedListeners != null) {
                // Removing inside this loop is allowed because the copy-on-write iterator walks a
                // snapshot of the list; every entry equal to the argument is removed.
                for (IAreaStatusChangedListener listener : iAreaStatusChangedListeners) {
                    if (listener.equals(iAreaStatusChangedListener)) {
                        iAreaStatusChangedListeners.remove(listener);
                    }
                }
            }
        }
    }

    private final CopyOnWriteArrayList<IAreaDeviceStatusListener> iAreaDeviceStatusListeners;

    /**
     * Same duplicate rule as the area status list: an equal listener already present is not added
     * again.
     */
    public void addAreaDeviceOnlineStatusListener(IAreaDeviceStatusListener iAreaDeviceStatusListener) {
        if (!iAreaDeviceStatusListeners.contains(iAreaDeviceStatusListener)) {
            iAreaDeviceStatusListeners.add(iAreaDeviceStatusListener);
        }
    }

    public void removeAreaDeviceOnlineStatusListener(IAreaDeviceStatusListener iAreaDeviceStatusListener) {
        if (iAreaDeviceStatusListener != null) {
            if (iAreaDeviceStatusListeners != null) {
                for (IAreaDeviceStatusListener listener : iAreaDeviceStatusListeners) {
                    if (listener.equals(iAreaDeviceStatusListener)) {
                        iAreaDeviceStatusListeners.remove(listener);
                    }
                }
            }
        }
    }

    /**
     * Area device status update
     * @param areaId  area id
     * @param dps dps
     */
    @Override
    public void onDpUpdate(long areaId, String dps) {
        // Updates for areas that are not in the area cache are logged and dropped, so no listener
        // hears about them.
        if (TuyaAreaCache.getInstance().get(areaId) == null) {
            L.e(TAG, "area id not exist in cache" + ".areaID:" + areaId);
            return;
        }
        L.d(TAG, "fore dps:" + dps);
        if (iAreaStatusChangedListeners == null) {
            return;
        }
        L.d(TAG, "back dps:" + dps);

        // The new dps are stored for this area first, and then POWER and SWITCH are read back for
        // the same areaId.
        DataUtils.updateDps(areaId, dps);
        String power = DataUtils.parseDps(DpFuncName.POWER, areaId);
        // Only the exact string "true" counts as on; a null or any other parsed value gives false.
        boolean switchOn = "true".equals(DataUtils.parseDps(DpFuncName.SWITCH, areaId));
        // Each listener gets three calls in a fixed order for one update: raw dps, then power,
        // then switch state.
        for (IAreaStatusChangedListener iAreaStatusChangedListener : iAreaStatusChangedListeners) {
            iAreaStatusChangedListener.onDpUpdate(areaId, dps);
            iAreaStatusChangedListener.onAreaPowerUpdate(areaId, power);
            iAreaStatusChangedListener.onAreaSwitchUpdate(areaId, switchOn);
        }
    }

    /**
     * The on-line status of the device within the area has been modified
     * @param model
     */
    @Override
    public void onEventMainThread(DevUpdateEventModel model) {
        // The device is looked up by the event's device id; an unknown id is logged and the event
        // is ignored.
        DeviceBean deviceBean = PluginManager.service(ITuyaDevicePlugin.class).getTuyaSmartDeviceInstance().getDev(model.getDevId());
        if (deviceBean == null) {
            L.e(TAG, "device is null");
            return;
        }
        if (iAreaDeviceStatusListeners == null) {
            return;
        }
        for (IAreaDeviceStatusListener iAreaDeviceStatusListener : iAreaDeviceStatusListeners) {
            // The first argument is always null here; the second is the cached area for the
            // device's area id, which is null when that area is not cached.
            iAreaDeviceStatusListener.onDeviceInAreaStatus(null, TuyaAreaCache.getInstance().get(deviceBean.getAreaId()));
        }
        L.d(TAG, "areaId:" + deviceBean.getAreaId() + "devId:" + model.getDevId() + " isonline:" + deviceBean.getIsOnline());
    }

    public void onDestroy() {
        L.e(TAG, "onDestroy()");
        TuyaBaseSdk.getEventBus().unregister(this);
        // Listener registrations are removed before the lists are cleared, and the area module is
        // destroyed last, after it no longer calls back into this object.
        mAreaModule.unRegisterAreaListener(this);
        iAreaStatusChangedListeners.clear();
        iAreaDeviceStatusListeners.clear();
        TuyaLightingDeviceStatusManager.getInstance().unregisterDeviceStatusListener(this);
        mAreaModule.onDestroy();
    }

    @Override
    public void onAreaDeviceNumberChanged(String from, long areaId) {
        // With no listeners registered, the device count change is dropped without iterating.
        if (iAreaDeviceStatusListeners == null || iAreaDeviceStatusListeners.size() == 0) {
            return;
        }
        for (IAreaDeviceStatusListener iAreaDeviceStatusListener : iAreaDeviceStatusListeners) {
            iAreaDeviceStatusListener.onDeviceNumberChanged(from,areaId);
        }
    }

    @Override
    public void onStatusChanged(String groupId, boolean online) {

    }
}
