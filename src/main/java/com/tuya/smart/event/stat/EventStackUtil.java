/*
 * Records the most recent tracked event so that the next event can point back to it.
 * getTrackEventMap makes a new UUID for each event, stores it and the tag in static fields, and
 * returns them with the event name. getInfoMap adds those stored values to extra info. Callers
 * call getInfoMap before getTrackEventMap, so the info holds the previous event rather than the
 * one being built.
 */
package com.tuya.smart.event.stat;

import com.tuya.smart.statsdk.utils.TuyaUUID;

import java.util.HashMap;
import java.util.Map;

class EventStackUtil {

    static String lastEventUUID;
    static String lastEventTag;

    public static void recordEventId(String tag) {
        lastEventTag = tag;
    }

    public static void recordUUID(String uuid) {
        lastEventUUID = uuid;
    }

    public static Map<String, String> getTrackEventMap(String eventTag, String eventId) {
        Map<String, String> eventInfo = new HashMap<>(4);
        String eventUUID = TuyaUUID.createUUID();
        eventInfo.put("eventID", eventUUID);
        eventInfo.put("eventTag", eventTag);
        eventInfo.put("event", eventId);
        lastEventUUID = eventUUID;
        // A null tag keeps the earlier tag, but the UUID is always replaced.
        if (eventTag != null) {
            lastEventTag = eventTag;
        }
        return eventInfo;
    }

    public static Map<String, Object> getInfoMap(Map<String, Object> info) {
        // The caller's map is changed in place and returned. A new map is made only for null.
        if (info == null) {
            info = new HashMap<>(4);
        }
        info.put("previous_uuid", lastEventUUID);
        info.put("previous_event", lastEventTag);
        return info;
    }

}
