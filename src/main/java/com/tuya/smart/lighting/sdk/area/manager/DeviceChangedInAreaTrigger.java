/*
 * Relays device-to-area moves to registered observers, skipping duplicate registrations and using
 * a copy-on-write list so registration changes during a dispatch are safe.
 */
package com.tuya.smart.lighting.sdk.area.manager;

import com.tuya.smart.lighting.sdk.api.DeviceAreaObserver;
import com.tuya.smart.lighting.sdk.api.IDeviceChangedInAreaTrigger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class DeviceChangedInAreaTrigger implements IDeviceChangedInAreaTrigger, IObserverTrigger {
    private final List<DeviceAreaObserver> deviceAreaObservers = new CopyOnWriteArrayList<>();

    /**
     * Every observer receives the same devIds list object, so a change one observer makes to it is
     * seen by those called after it.
     */
    @Override
    public void onDeviceAreaChanged(List<String> devIds, String areaType, long projectId) {
        if (deviceAreaObservers.size() <= 0) return;
        for (DeviceAreaObserver observer : deviceAreaObservers) {
            observer.onDeviceAreaChanged(devIds, areaType, projectId);
        }
    }

    public void registerDeviceAreaObserver(DeviceAreaObserver observer) {
        if (!deviceAreaObservers.contains(observer)) {
            deviceAreaObservers.add(observer);
        }
    }

    public void unregisterDeviceAreaObserver(DeviceAreaObserver observer) {
        if (deviceAreaObservers.contains(observer)) {
            deviceAreaObservers.remove(observer);
        }
    }


    @Override
    public void onDestroy() {
        deviceAreaObservers.clear();
    }
}
