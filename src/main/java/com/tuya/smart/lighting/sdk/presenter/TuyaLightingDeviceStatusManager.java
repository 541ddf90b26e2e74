/*
 * Keeps a registry of IDevStatusListener objects and forwards area device-count changes to them,
 * while being such a listener itself. onAreaDeviceNumberChanged passes the area id and count to
 * each registered listener, and onStatusChanged does nothing. Registration, removal and
 * notification share one copy-on-write list, so listeners can change while a notification loop
 * runs.
 */
package com.tuya.smart.lighting.sdk.presenter;

import com.tuya.smart.lighting.sdk.interior.api.IDevStatusListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaLightingDeviceStatusManager implements IDevStatusListener {

    /**
     * Copy-on-write, so the loop in onAreaDeviceNumberChanged iterates a snapshot that later
     * changes do not affect.
     */
    private final CopyOnWriteArrayList<IDevStatusListener> iDevStatusListeners;

    private static TuyaLightingDeviceStatusManager instance;

    /**
     * The class lock is taken on every call; the instance is created only on the first one.
     */
    public static TuyaLightingDeviceStatusManager getInstance() {
        synchronized (TuyaLightingDeviceStatusManager.class) {
            if (instance == null) {
                synchronized (TuyaLightingDeviceStatusManager.class) {
                    instance = new TuyaLightingDeviceStatusManager();
                }
            }
        }
        return instance;
    }

    private TuyaLightingDeviceStatusManager() {

        iDevStatusListeners = new CopyOnWriteArrayList<>();

    }


    public void registerDeviceStatusListener(IDevStatusListener iDevStatusListener) {

        // The contains check keeps a listener from being registered twice and so notified twice.
        if (!iDevStatusListeners.contains(iDevStatusListener)) {
            iDevStatusListeners.add(iDevStatusListener);
        }

    }

    public void unregisterDeviceStatusListener(IDevStatusListener iDevStatusListener) {

        // A null listener returns early and nothing is removed.
        if (iDevStatusListener == null) return;
        iDevStatusListeners.remove(iDevStatusListener);


    }


    /**
     * Only empties the list; the instance stays, so later registrations on it still work.
     */
    public void onDestroy() {
        iDevStatusListeners.clear();
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {

    }

    @Override
    public void onAreaDeviceNumberChanged(String areaId, long onlineNum) {
        // Each listener present when the loop starts gets the same area id and online count, in
        // registration order.
        for (IDevStatusListener iDevStatusListener : iDevStatusListeners) {
            iDevStatusListener.onAreaDeviceNumberChanged(areaId, onlineNum);
        }

    }
}
