/*
 * Declares an abstract MicroService whose subclasses must record a page given only its name.
 */
package com.calverex.smart.tracker.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AutoTrackPageEventService extends MicroService {

    public abstract void trackPage(String pageName);
}
