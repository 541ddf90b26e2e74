package com.tuya.smart.statsdk.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * One analytics event as it is stored and uploaded: its unique id, name, kind ("Event",
 * "AutoTrack", ...), time, attributes and the phone and link info that go with it.
 */
public class BigData {
    private String eventID;
    private String event;
    private String type;
    private long timestamp;
    private Map<String, Object> attributes = new HashMap<>();
    private Map<String, Object> info = new HashMap<>();

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public Map<String, Object> getInfo() {
        return info;
    }

    public void setInfo(Map<String, Object> info) {
        this.info = info;
    }
}
