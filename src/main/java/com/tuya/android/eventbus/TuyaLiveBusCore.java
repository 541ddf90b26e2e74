/*
 * A process-wide registry of named live-data channels, shared by every caller through a
 * holder-based singleton. A channel is created on first lookup, and lookups by class use the class
 * name as the key. Removing a channel makes the next lookup create a fresh one.
 */
package com.tuya.android.eventbus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class TuyaLiveBusCore {

    private final Map<String, TuyaLiveData<Object>> busMap = new ConcurrentHashMap<>(16);

    private TuyaLiveBusCore() {
    }

    private static final class InstanceHolder {
        private static final TuyaLiveBusCore INSTANCE = new TuyaLiveBusCore();
    }

    static TuyaLiveBusCore getDefault() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Synchronized so the check-then-put cannot create two channels for one name. The cast is
     * unchecked and clazz only drives type inference, so a channel is returned under whatever type
     * the caller asks for.
     */
    synchronized <T> TuyaLiveData<T> with(String channel, Class<T> clazz) {
        if (!busMap.containsKey(channel)) {
            busMap.put(channel, new TuyaLiveData<>(channel));
        }
        return (TuyaLiveData<T>) busMap.get(channel);
    }

    TuyaLiveData<Object> with(String channel) {
        return with(channel, Object.class);
    }

    <T> TuyaLiveData<T> with(Class<T> clazz) {
        // Example: with(String.class) uses the channel key "java.lang.String".
        return with(clazz.getName(), clazz);
    }

    void remove(String channel) {
        busMap.remove(channel);
    }

    void remove(TuyaLiveData tuyaBaseLiveData) {
        busMap.remove(tuyaBaseLiveData.getChannelName());
    }
}
