/*
 * Keeps a list of area-change observers and relays each create, remove and info-change event to
 * them in registration order. The list is a CopyOnWriteArrayList, so each dispatch walks a
 * snapshot taken when the loop starts. An observer may therefore register or unregister during a
 * dispatch without breaking it. onDestroy drops every observer.
 */
package com.tuya.smart.lighting.sdk.area.manager;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.api.IAreaChangedTrigger;
import com.tuya.smart.lighting.sdk.api.OnAreaChangeObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AreaChangeObserverTrigger implements IAreaChangedTrigger, IObserverTrigger {
    private final List<OnAreaChangeObserver> areaChangeObservers = new CopyOnWriteArrayList<>();

    public void registerAreaChangeObserver(OnAreaChangeObserver onAreaChangeObserver) {
        // The contains check keeps an observer from being added twice, so each event reaches it
        // once.
        if (!areaChangeObservers.contains(onAreaChangeObserver)) {
            areaChangeObservers.add(onAreaChangeObserver);
        }
    }

    public void unregisterAreaChangeObserver(OnAreaChangeObserver onAreaChangeObserver) {
        if (areaChangeObservers.contains(onAreaChangeObserver)) {
            areaChangeObservers.remove(onAreaChangeObserver);
        }
    }


    @Override
    public void onCreateArea(long projectId, long currentAreaId, SimpleAreaBean bean) {
        // A shortcut when no one is registered; the loop below would do nothing in that case
        // anyway.
        if (areaChangeObservers.size() <= 0) return;
        for (OnAreaChangeObserver observer : areaChangeObservers) {
            observer.onCreateArea(projectId, currentAreaId, bean);
        }
    }

    @Override
    public void onRemoveArea(long projectId, long parentId, long removeAreaId) {
        if (areaChangeObservers.size() <= 0) return;
        for (OnAreaChangeObserver observer : areaChangeObservers) {
            observer.onRemoveArea(projectId, parentId, removeAreaId);
        }
    }

    @Override
    public void onAreaInfoChanged(long projectId, long areaId, SimpleAreaBean bean) {
        if (areaChangeObservers.size() <= 0) return;
        for (OnAreaChangeObserver observer : areaChangeObservers) {
            observer.onAreaInfoChanged(projectId, areaId, bean);
        }
    }

    @Override
    public void onDestroy() {
        areaChangeObservers.clear();
    }
}
