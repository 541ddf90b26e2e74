/*
 * Follows multi-step link flows across pages: each configured point group lists start, middle and
 * end points, and each page event is matched against them so it can be tagged with trace data.
 * saveConfig fills the shared group list with the groups whose required app version the installed
 * app meets, and checkLinkPoints then runs once per event. A start match creates a new trace id
 * keyed by group id in trackIdMap; later middle and end matches in that group reuse the id, and an
 * end match removes it. The matches for the current event are gathered in traceDatas, which is put
 * into the page info map under traceData.
 */
package com.tuya.android.tracker.core.link;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tuya.android.tracker.core.bean.PointBean;
import com.tuya.android.tracker.core.bean.PointGroupBean;
import com.tuya.android.tracker.core.bean.TraceData;
import com.tuya.android.tracker.core.bean.TrackerConfigBean;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.api.MicroContext;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinkPointHelper {
    /**
     * saveConfig appends to this list and nothing in this class removes from it, so a second
     * saveConfig with the same groups adds them again.
     */
    private static CopyOnWriteArrayList<PointGroupBean> pointGroups= new CopyOnWriteArrayList<>();
    /**
     * Installed version name, cached the first time availableVersion reads the package info.
     */
    private static String appVersion = null;
    /**
     * Open trace ids by group id; a group has an entry from its start match until its end match.
     */
    private static ConcurrentHashMap<String, String> trackIdMap = new ConcurrentHashMap<>(4);
    /**
     * Results for the event being processed; the same list object is placed into pageInfo, so
     * clearing it for the next event also empties what an earlier pageInfo holds.
     */
    private static CopyOnWriteArrayList<TraceData> traceDatas = new CopyOnWriteArrayList<>();
    private static final String FUZZY_INDEX = "[*]";

    public synchronized static void checkLinkPoints(Map<String, Object> pageInfo, Map<String, Object> stateInfo) {
        if (pointGroups.isEmpty()) return;
        // Only events whose gap entry is 1 are checked; stateInfo must hold an Integer under gap,
        // since a missing one fails when it is unboxed.
        if ((Integer) stateInfo.get("gap") != 1) {
            return;
        }
        if (!traceDatas.isEmpty()) traceDatas.clear();
        searchLinkPoint(pageInfo);
    }

    private synchronized static void searchLinkPoint(Map<String, Object> pageInfo) {
        String currentPage = (String) pageInfo.get("currentPage");
        String xpath = (String) pageInfo.get("xpath");
        if (TextUtils.isEmpty(currentPage)) return;
        for (PointGroupBean pointGroup : pointGroups) {
            ArrayList<PointBean> startPoints = pointGroup.getStartPoints();
            if (null == startPoints || startPoints.isEmpty()) continue;
            // A group whose start point matches is not checked for middle or end points on this
            // event, and its trace id is replaced with a new one.
            if (isStartPoint(currentPage, xpath, startPoints, pageInfo)) continue;
            //查找其他节点
            seekOtherPoints(currentPage, xpath, pointGroup);
        }
        // traceData is put into pageInfo only when something matched.
        if(!traceDatas.isEmpty()) {
            pageInfo.put("traceData", traceDatas);
        }
    }

    /**
     * Only the first matching start point in a group counts.
     */
    private static boolean isStartPoint(String currentPage, String xpath, ArrayList<PointBean> startPoints, Map<String, Object> pagInfo) {
        for (PointBean startPoint : startPoints) {
            if (null == startPoint) continue;
            if (!isTargetPoint(currentPage, xpath, startPoint)) continue;
            //create trackId
            createTrackId(pagInfo, startPoint);
            traceDatas.add(createTrackData(startPoint));
            return true;
        }
        return false;
    }

    /**
     * End points are checked before middle points. An end match counts only while the group has an
     * open trace id, and the data is built before the id is removed so that createTrackData still
     * finds it.
     */
    private static void seekOtherPoints(String currentPage, String xpath, PointGroupBean pointGroupBean) {
        ArrayList<PointBean> endPoints = pointGroupBean.getEndPoints();
        boolean isEnd = false;
        if (null != endPoints && !endPoints.isEmpty()) {
            for (PointBean endPoint : endPoints) {
                if (!isTargetPoint(currentPage, xpath, endPoint)) continue;
                if(!trackIdMap.containsKey(endPoint.groupId)) continue;
                traceDatas.add(createTrackData(endPoint));
                trackIdMap.remove(endPoint.groupId);
                isEnd = true;
                break;
            }
        }
        if(isEnd) return;
        ArrayList<PointBean> middlePoints = pointGroupBean.getMiddlePoints();
        if(null != middlePoints && !middlePoints.isEmpty()) {
            for (PointBean middlePoint : middlePoints) {
                // At most one middle point per group is recorded per event, and only while its
                // group has an open trace id.
                if (!(isTargetPoint(currentPage, xpath, middlePoint) && trackIdMap.containsKey(middlePoint.groupId))) continue;
                traceDatas.add(createTrackData(middlePoint)); break;
            }
        }
    }

    private static void createTrackId(Map<String, Object> pageInfo, PointBean startPoint) {
        // eventTime must be a Long in the map; a missing value fails when it is unboxed.
        long eventTime = (long) pageInfo.get("eventTime");
        // Example: groupKey pay, eventTime 1000 and random value 42 give the trace id pay_1000_42.
        String traceId = startPoint.groupKey + "_" + eventTime + "_" + getUUID();
        trackIdMap.put(startPoint.groupId, traceId);
    }

    private static TraceData createTrackData(PointBean pointBean) {
        TraceData traceData = new TraceData();
        traceData.groupPointType = pointBean.groupPointType;
        traceData.pointId = pointBean.pointId;
        traceData.pointName = pointBean.pointName;
        traceData.traceId = trackIdMap.get(pointBean.groupId);
        return traceData;
    }

    /**
     * Returns a SecureRandom long as decimal text, which may be negative; if SHA1PRNG is
     * unavailable it falls back to a random UUID with its hyphens removed.
     */
    private static String getUUID() {
        try {
            return String.valueOf(SecureRandom.getInstance("SHA1PRNG").nextLong());
        } catch (NoSuchAlgorithmException ignore) {
            return UUID.randomUUID().toString().replace("-", "");
        }
    }

    /**
     * The page must equal the point's page. An event with no xpath matches any point on that page
     * except click and long-click points. When the point's xpath has no [*], the two xpaths must
     * be equal; otherwise the point's xpath up to its last [ is compared with the same-length
     * prefix of the event's xpath. Example: a/b[*] has its last [ at index 3, so the event xpath
     * a/b[2] matches through the prefix a/b.
     */
    private static boolean isTargetPoint(String currentPage, String xpath, PointBean startPoint) {
        if (TextUtils.isEmpty(startPoint.belongPage)) return false;
        if (currentPage.equals(startPoint.belongPage)) {
            if (TextUtils.isEmpty(xpath)) {
                if (startPoint.eventType.equals("event.click") || startPoint.eventType.equals("event.longClick"))
                    return false;
                return true;
            } else if(!startPoint.xpath.contains(FUZZY_INDEX)) {
                return xpath.equals(startPoint.xpath);
            } else {
                int index = startPoint.xpath.lastIndexOf("[");
                // A point xpath that starts with [ gives index 0 and never matches, and the event
                // xpath must be longer than the prefix.
                if(index > 0) {
                    String startPointXPath = startPoint.xpath.substring(0, index);
                    if(index < xpath.length()) {
                        return startPointXPath.equals(xpath.substring(0, index));
                    }
                }
            }
        }
        return false;
    }


    /**
     * Appends the config's groups that pass the version check; a null or empty group list leaves
     * the current groups untouched.
     */
    public synchronized static void saveConfig(TrackerConfigBean configBean) {
        ArrayList<PointGroupBean> groupBeans = configBean.getPointGroup();
        if (null == groupBeans || groupBeans.isEmpty()) return;
        for (PointGroupBean bean : groupBeans) {
            if (availableVersion(bean.getAppVersion())) {
                pointGroups.add(bean);
            }
        }
    }

    /**
     * A group applies when the installed version is equal to or newer than the configured one. The
     * package info is read again while the cached version is empty, and also whenever the config
     * version is empty, in which case the result is false; a missing package also gives false.
     */
    private static boolean availableVersion(String configVersion) {
        if (TextUtils.isEmpty(appVersion) || TextUtils.isEmpty(configVersion)) {
            Context context = MicroContext.getApplication();
            PackageManager manager = context.getPackageManager();
            try {
                appVersion = manager.getPackageInfo(context.getPackageName(), 0).versionName;
                if (TextUtils.isEmpty(appVersion) || TextUtils.isEmpty(configVersion)) {
                    return false;
                } else {
                    return TuyaUtil.compareVersion(appVersion, configVersion) < 0 ? false : true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            return TuyaUtil.compareVersion(appVersion, configVersion) < 0 ? false : true;
        }
    }
}
