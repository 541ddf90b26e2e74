/*
 * Fans group-pack events out to every registered listener through one shared instance. The
 * instance itself implements the listener interface, so code that reports an event calls it like
 * any single listener. Listeners are kept in a copy-on-write list, so registration and dispatch
 * may happen on different threads without locking.
 */
package com.tuya.smart.lighting.sdk.group.pack.manager;

import com.tuya.smart.lighting.sdk.api.ILightingGroupPackListener;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LightingGroupPackListenerManager implements ILightingGroupPackListener {
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static LightingGroupPackListenerManager sInstance = new LightingGroupPackListenerManager();
    private List<ILightingGroupPackListener> mListeners = new CopyOnWriteArrayList<>();

    public static LightingGroupPackListenerManager getInstance() {
        return sInstance;
    }

    /**
     * Ignores null and a listener already present, so each listener receives an event at most
     * once.
     */
    public void registerListener(ILightingGroupPackListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterListener(ILightingGroupPackListener listener) {
        if (listener != null && mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }


    @Override
    public void onGroupPackAdded(GroupPackBean groupPackBean) {
        // Iterates a snapshot of the list, so a listener may register or unregister from inside a
        // callback; the change takes effect from the next event.
        for (ILightingGroupPackListener iLightingGroupPackListener : mListeners) {
            iLightingGroupPackListener.onGroupPackAdded(groupPackBean);
        }
    }

    @Override
    public void onGroupPackEdit(String groupPackId) {
        // Dispatches in registration order, the same way as the added event.
        for (ILightingGroupPackListener iLightingGroupPackListener : mListeners) {
            iLightingGroupPackListener.onGroupPackEdit(groupPackId);
        }
    }

    @Override
    public void onGroupPackDeleted(String groupPackId) {
        for (ILightingGroupPackListener iLightingGroupPackListener : mListeners) {
            iLightingGroupPackListener.onGroupPackDeleted(groupPackId);
        }
    }

    @Override
    public void onGroupPackInfoChanged(String groupPackId, String newName) {
        for (ILightingGroupPackListener iLightingGroupPackListener : mListeners) {
            iLightingGroupPackListener.onGroupPackInfoChanged(groupPackId, newName);
        }
    }


    /**
     * Drops every listener at once; after this, events reach no one until listeners register
     * again.
     */
    public void onDestroy() {
        mListeners.clear();
    }

}
