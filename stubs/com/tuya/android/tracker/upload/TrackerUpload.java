/*
 * Stand-in for the analytics upload of the auto-tracker: there is no analytics service here, so the
 * reports are kept in memory (the latest MAX_KEPT) and logged; nothing leaves the machine.
 */
package com.tuya.android.tracker.upload;

import com.tuya.smart.android.common.utils.L;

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
