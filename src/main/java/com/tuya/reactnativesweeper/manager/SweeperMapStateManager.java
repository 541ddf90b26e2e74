/*
 * Keeps one process-wide registry of the attached sweeper maps, keyed by mapId. Maps register and
 * unregister themselves, and callers reach a map through it to add an appointed point or to redraw
 * its state views.
 */
package com.tuya.reactnativesweeper.manager;

import android.view.View;

import com.tuya.reactnativesweeper.view.sweepercommon.StateBaseMap;
import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.Map;

/**
 * The sweeper maps on screen, by mapId: a tap on a map in edit mode appoints a point there, and
 * each map's state views are drawn on request.
 */
public class SweeperMapStateManager {
    private static final String TAG = "SweeperMapStateManager";

    private static volatile SweeperMapStateManager instance;

    private final Map<String, StateBaseMap> mMaps = new HashMap<>();

    public static SweeperMapStateManager getInstance() {
        if (instance == null) {
            synchronized (SweeperMapStateManager.class) {
                if (instance == null) {
                    instance = new SweeperMapStateManager();
                }
            }
        }
        return instance;
    }

    public void attachMap(String mapId, StateBaseMap map) {
        // A second map under the same mapId replaces the first.
        mMaps.put(mapId, map);
    }

    public void detachedMap(String mapId) {
        mMaps.remove(mapId);
    }

    public void addAppoint(View view, float pressX, float pressY) {
        // The view is compared against the registered maps, so a view that isn't one of them is
        // rejected before the cast below.
        if (!mMaps.containsValue(view)) {
            L.w(TAG, "addAppoint on a map that is not attached, do nothing");
            return;
        }
        StateBaseMap map = (StateBaseMap) view;
        if (!map.isInitMap() || !map.isEdit()) {
            L.w(TAG, "addAppoint but map not init or not in edit, do nothing");
            return;
        }
        map.addAppointView(pressX, pressY);
    }

    public void drawAllStateView(String mapId) {
        // An unknown mapId gives null, and the call does nothing.
        StateBaseMap map = mMaps.get(mapId);
        if (map != null) {
            map.drawAllStateView();
        }
    }
}
