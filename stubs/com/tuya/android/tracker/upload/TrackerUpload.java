/*
 * Stand-in for the analytics upload of the auto-tracker: each report is handed on to the analytics
 * SDK as an auto-track event (stored, then uploaded to the cloud), and the latest MAX_KEPT are
 * also kept in memory and logged.
 */
package com.tuya.android.tracker.upload;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.event.stat.TuyaStatSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TrackerUpload {
    private static final int MAX_KEPT = 200;
    private static final LinkedList<Map<String, Object>> REPORTS = new LinkedList<>();

    public static void upload(Map<String, Object> trackMap, Map<String, Object> gapMap) {
        Map<String, Object> report = new HashMap<>(trackMap);
        report.putAll(gapMap);
        synchronized (REPORTS) {
            REPORTS.add(report);
            if (REPORTS.size() > MAX_KEPT) {
                REPORTS.removeFirst();
            }
        }
        L.d("TrackerUpload", "report " + report);
        TuyaStatSdk.getInstance().eventAutoTrack(String.valueOf(trackMap.get("eventType")), trackMap, gapMap);
    }

    /**
     * The reports kept so far, oldest first.
     */
    public static List<Map<String, Object>> reports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }
}
