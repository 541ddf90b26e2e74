package com.tuya.smart.lighting.sdk.group.pack.manager;

import com.tuya.smart.lighting.sdk.api.ILightingGroupPackListener;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that fans each group pack event out to every registered listener, in registration
 * order.
 */
public final class LightingGroupPackListenerManager implements ILightingGroupPackListener {
    private static LightingGroupPackListenerManager sInstance = new LightingGroupPackListenerManager();
    private List<ILightingGroupPackListener> mListeners = new ArrayList<>();

    public static LightingGroupPackListenerManager getInstance() {
        return sInstance;
    }

    public void registerListener(ILightingGroupPackListener listener) {
        // Null and duplicate registrations are ignored, so a listener is called at most once per
        // event.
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
        // Iterates the live list; a listener that registers or unregisters from inside a callback
        // makes the loop throw ConcurrentModificationException.
        for (ILightingGroupPackListener iLightingGroupPackListener : mListeners) {
            iLightingGroupPackListener.onGroupPackAdded(groupPackBean);
        }
    }

    @Override
    public void onGroupPackEdit(String groupPackId) {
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


    public void onDestroy() {
        mListeners.clear();
    }

}
