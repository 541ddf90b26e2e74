/*
 * Forwards each StatService call to the TuyaStatSdk singleton, which StatPipeLine initializes at
 * start. Some calls pass their arguments straight through, and others adapt the map or callback
 * types first.
 */
package com.tuya.smart.event.stat;

import com.tuya.smart.statapi.StatService;
import com.tuya.smart.statapi.TemporaryCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's statistics service, over the analytics SDK: events, timed events under one id (the
 * status goes with the end) and temporary events.
 */
public class StatServiceImpl extends StatService {

    @Override
    public void event(String eventId) {
        TuyaStatSdk.getInstance().event(eventId);
    }

    @Override
    public void event(String eventId, Map<String, ?> params) {
        // Copies the wildcard-typed map into the HashMap<String, Object> the SDK takes; a null map
        // stays null.
        TuyaStatSdk.getInstance().event(eventId, params == null ? null : new HashMap<String, Object>(params));
    }

    @Override
    public void eventObjectMap(String eventId, Map<String, Object> params) {
        TuyaStatSdk.getInstance().event(eventId, params);
    }

    @Override
    public void beginEvent(String eventId, String uuid, Map<String, Object> extra, Map<String, Object> attributes) {
        TuyaStatSdk.getInstance().beginEvent(eventId, uuid, extra, attributes);
    }

    @Override
    public void trackEvent(String uuid, Map<String, Object> extra, Map<String, Object> attributes) {
        TuyaStatSdk.getInstance().trackEvent(uuid, extra, attributes);
    }

    @Override
    public void endEvent(String uuid, Map<String, Object> attributes, Map<String, Object> extra, String status) {
        // Builds a new map so the caller's extra is left unchanged. Status is put last and
        // overrides any status key in extra: extra {status: "a"} with status "ok" sends "ok".
        Map<String, Object> autoFields = new HashMap<>();
        if (extra != null) {
            autoFields.putAll(extra);
        }
        autoFields.put("status", status);
        TuyaStatSdk.getInstance().endEvent(uuid, attributes, autoFields);
    }

    @Override
    public void pushTemporaryEvent(String eventId, String repeatKey, TemporaryCallBack callBack) {
        // The method reference adapts the app's TemporaryCallBack to the callback type that the
        // SDK's pushTemporaryEvent expects.
        TuyaStatSdk.getInstance().pushTemporaryEvent(eventId, repeatKey, callBack::onHandler);
    }
}
