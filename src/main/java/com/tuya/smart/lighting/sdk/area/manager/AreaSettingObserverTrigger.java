/*
 * Keeps the observers of per-area settings (collection status, current brightness and quick switch
 * status) and relays each change to all of them in registration order. It is package-private and
 * is reached through LightingAreaObserverManager. The copy-on-write list lets observers come and
 * go during a dispatch, which iterates a snapshot. onDestroy empties the list.
 */
package com.tuya.smart.lighting.sdk.area.manager;

import com.tuya.smart.lighting.sdk.api.IAreaSettingChangedTrigger;
import com.tuya.smart.lighting.sdk.api.OnAreaSettingChangeObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class AreaSettingObserverTrigger implements IAreaSettingChangedTrigger, IObserverTrigger {
    private final List<OnAreaSettingChangeObserver> areaSettingChangedObservers = new CopyOnWriteArrayList<>();

    public void registerAreaSettingChangeObserver(OnAreaSettingChangeObserver observer) {
        // Registering the same observer twice has no effect, so it gets each change once.
        if (!areaSettingChangedObservers.contains(observer)) {
            areaSettingChangedObservers.add(observer);
        }
    }

    public void unregisterAreaSettingChangeObserver(OnAreaSettingChangeObserver observer) {
        if (areaSettingChangedObservers.contains(observer)) {
            areaSettingChangedObservers.remove(observer);
        }
    }

    @Override
    public void onAreaCollectionStatusChanged(long areaId, int collectionStatus) {
        // Returns early when no observer is registered; the values are passed on without any
        // checks.
        if (areaSettingChangedObservers.size() <= 0) return;
        for (OnAreaSettingChangeObserver observer : areaSettingChangedObservers) {
            observer.onAreaCollectionStatusChanged(areaId, collectionStatus);
        }
    }

    @Override
    public void onAreaCurrentBrightnessChanged(long areaId, int brightness) {
        if (areaSettingChangedObservers.size() <= 0) return;
        for (OnAreaSettingChangeObserver observer : areaSettingChangedObservers) {
            observer.onAreaCurrentBrightnessChanged(areaId, brightness);
        }
    }

    @Override
    public void onAreaQuickSwitchStatusChanged(long areaId, int globalSet) {
        if (areaSettingChangedObservers.size() <= 0) return;
        for (OnAreaSettingChangeObserver observer : areaSettingChangedObservers) {
            observer.onAreaQuickSwitchStatusChanged(areaId, globalSet);
        }
    }

    @Override
    public void onDestroy() {
        areaSettingChangedObservers.clear();
    }
}
