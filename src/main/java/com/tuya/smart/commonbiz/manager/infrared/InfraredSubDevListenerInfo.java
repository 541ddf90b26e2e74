/*
 * Keeps the registered display-settings listeners and sends change and removal events to them. The
 * list is a CopyOnWriteArrayList, so each notification loop walks a snapshot, and a listener can
 * register or unregister from inside a callback without disturbing the loop.
 */
package com.tuya.smart.commonbiz.manager.infrared;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.api.infrared.OnInfraredSubDevDisplaySettingsListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InfraredSubDevListenerInfo {
    private static final String TAG = "InfraredSubDevListenerInfo";

    private final List<OnInfraredSubDevDisplaySettingsListener> mListeners = new CopyOnWriteArrayList<>();

    public InfraredSubDevListenerInfo() {

    }

    /**
     * Null is ignored and an already registered listener is not added again, so each listener gets
     * one callback per event.
     */
    public final void addInfraredSubDevDisplayChangeListener(OnInfraredSubDevDisplaySettingsListener listener) {
        if (listener == null) {
            return;
        }

        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public final void removeInfraredSubDevDisplayChangeListener(OnInfraredSubDevDisplaySettingsListener listener) {
        if (listener == null) {
            return;
        }
        mListeners.remove(listener);
    }

    public final void clearInfraredSubDevDisplayChangeListener() {
        mListeners.clear();
    }

    /**
     * Each listener runs in its own try block, so an exception from one is logged and the
     * remaining listeners are still notified.
     */
    public final void notifyInfraredSubDevDisplaySettingsChanged(Long homeId, String gwId, Boolean isDisplay) {
        for (OnInfraredSubDevDisplaySettingsListener listener : mListeners) {
            if (listener != null) {
                try {
                    listener.onDisplaySettingsChanged(homeId, gwId, isDisplay);
                } catch (Exception e) {
                    L.e(TAG, e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Listeners are isolated here in the same way as for changes; this event carries only the home
     * and gateway ids.
     */
    public final void notifyInfraredSubDevDisplaySettingsRemoved(Long homeId, String gwId) {
        for (OnInfraredSubDevDisplaySettingsListener listener : mListeners) {
            if (listener != null) {
                try {
                    listener.onDisplaySettingsRemoved(homeId, gwId);
                } catch (Exception e) {
                    L.e(TAG, e.getMessage(), e);
                }
            }
        }
    }
}
