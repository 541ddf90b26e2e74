/*
 * Gates each tracking event on the monitor's three-state report decision. While the decision is
 * null, events are cached. Once it is true, cached events are link-checked and uploaded before the
 * current one. Once it is false, the cache is discarded. The singleton's lock keeps caching and
 * flushing from interleaving.
 */
package com.tuya.android.tracker.core;

import com.tuya.android.tracker.core.link.LinkPointHelper;
import com.tuya.android.tracker.upload.TrackerUpload;
import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.Map;

/**
 * TrackInfoBean需要经过authCheck的检测，来决定是否进行打点的上报；
 */
public class TrackPermissionChecker {

    /**
     * Keyed by the track maps themselves, so equality is by content: two events with equal fields
     * collapse into one entry. HashMap order also means cached events are not flushed in arrival
     * order.
     */
    private final Map<Map<String, Object>, Map<String, Object>> cachedDatas = new HashMap<>(10);


    private TrackPermissionChecker() {

    }

    private static final class InstanceHolder {
        private static final TrackPermissionChecker INSTANCE = new TrackPermissionChecker();
    }

    public static TrackPermissionChecker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    synchronized void checkTrackPermission(Map<String, Object> trackMap, Map<String, Object> gapMap) {
        Boolean result = AppInfoMonitor.getInstance().reportTrack();
        if (result == null) {
            // 该条打点信息需要放入前置缓存
            cachedDatas.put(trackMap, gapMap);
        } else {
            if (result) {

                if (!cachedDatas.isEmpty()) {
                    for (Map.Entry<Map<String, Object>, Map<String, Object>> entry : cachedDatas.entrySet()) {
                        LinkPointHelper.checkLinkPoints(entry.getKey(), entry.getValue());
                        TrackerUpload.upload(entry.getKey(), entry.getValue());
                    }
                }

                LinkPointHelper.checkLinkPoints(trackMap, gapMap);
                TrackerUpload.upload(trackMap, gapMap);

                L.d("InfoTracker", "----after link--trackMap----" + trackMap);
            }
            // Reached for both true and false. A false result therefore drops every cached event
            // along with the current one, without uploading them.
            if (!cachedDatas.isEmpty()) {
                cachedDatas.clear();
            }
        }
    }
}
