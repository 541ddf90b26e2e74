package com.tuya.smart.tracker.api;

/**
 * The page-shown service under the name that the tracker looks up; a page enter is the second
 * version's trackPage.
 */
public abstract class AutoTrackPageEventService extends com.calverex.smart.tracker.api.AutoTrackPageEventService {

    public void pageEnter(String pageName) {
        trackPage(pageName);
    }
}
