/*
 * Turns one tracking event into two maps: a flat map of its fields, and a gap map marking web (2)
 * or native (1) origin. It hands both to the permission checker, which uploads or caches them.
 * When the event is a page entry and the page-event service is registered, it then reports the
 * page to that service.
 */
package com.tuya.android.tracker.core;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.tracker.api.AutoTrackPageEventService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

abstract class InfoTracker {

    /**
     * 收集打点数据，经权限检查后上报
     */
    static void cacheTrackInfo(final TrackInfoBean infoBean) {
        // Fields are copied as returned, so missing ones go in as null values; only business gets
        // a default.
        final Map<String, Object> trackMap = new HashMap<>(12);
        trackMap.put("eventType", infoBean.getEventType());
        trackMap.put("eventTime", infoBean.getEventTime());
        trackMap.put("currentPage", infoBean.getCurrentPage());
        trackMap.put("referrerPage", infoBean.getReferrerPage());
        trackMap.put("point", infoBean.getPoint());
        trackMap.put("xpath", infoBean.getXpath());
        trackMap.put("image", infoBean.getImage());
        trackMap.put("title", infoBean.getTitle());
        trackMap.put("activePage", infoBean.getActivePage());
        trackMap.put("activeTime", infoBean.getActiveTime());
        // A null business becomes an empty JSONObject, so that key always holds an object.
        JSONObject business = infoBean.getBusiness() == null ? new JSONObject() : infoBean.getBusiness();
        trackMap.put("business", business);

        final Map<String, Object> gapMap = new HashMap<>(2);
        // 网页为2，原生页面为1
        gapMap.put("gap", infoBean.isWebPage() ? 2 : 1);

        // The checker may keep these same map instances in its cache, and link-point handling may
        // change trackMap, so the log below shows the maps after that step.
        TrackPermissionChecker.getInstance().checkTrackPermission(trackMap, gapMap);

        L.d("InfoTracker", "-------trackMap----" + trackMap + "\n--gap--" + gapMap);

        // The lookup can return null; then only the page-entry notice is skipped, and the checker
        // has already taken the event.
        AutoTrackPageEventService autoTrackPageEventService = (AutoTrackPageEventService) MicroContext.getServiceManager().findServiceByInterface(AutoTrackPageEventService.class.getName());

        if (autoTrackPageEventService != null && "page.enter".equals(infoBean.getEventType())) {
            autoTrackPageEventService.pageEnter(infoBean.getCurrentPage());
        }

    }
}
