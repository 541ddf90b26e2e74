package com.tuya.smart.statapi;

import com.tuya.smart.api.service.MicroService;

import java.util.Map;

/**
 * The statistics service: single events, events with attributes, and timed events that begin,
 * carry on and end under one id.
 */
public abstract class StatService extends MicroService {

    public abstract void event(String eventId);

    public abstract void event(String eventId, Map<String, ?> params);

    public abstract void eventObjectMap(String eventId, Map<String, Object> params);

    public abstract void beginEvent(String eventId, String uuid, Map<String, Object> extra, Map<String, Object> attributes);

    public abstract void trackEvent(String uuid, Map<String, Object> extra, Map<String, Object> attributes);

    public abstract void endEvent(String uuid, Map<String, Object> attributes, Map<String, Object> extra, String status);

    public abstract void pushTemporaryEvent(String eventId, String repeatKey, TemporaryCallBack callBack);
}
