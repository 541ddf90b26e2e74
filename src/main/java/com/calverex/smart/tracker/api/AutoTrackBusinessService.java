/*
 * Declares an abstract MicroService whose subclasses must accept tracked events given as
 * string-keyed maps.
 */
package com.calverex.smart.tracker.api;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AutoTrackBusinessService extends MicroService {

    public abstract void trackEvent(Map<String, Object> event);
}
