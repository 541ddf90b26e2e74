/*
 * Records analytics events and sends them to the cloud. Each report builds a BigData through
 * newData, which stamps the time, phone info, device id and app start id, and hands it to FileCore
 * to store. The UPLOAD listener calls flush once an insert finished without a database error.
 * Timed events live in LINKS from beginEvent and gather steps in the list attribute through
 * trackEvent; endEvent removes them, folds them with an interceptor and stores them. init must run
 * first, since newData and flush read apiProvider.
 */
package com.tuya.smart.statsdk;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.encrypteddb.EncryptedDb;
import com.tuya.smart.encrypteddb.bean.LogBean;
import com.tuya.smart.encrypteddb.set.LogSetAsyn;
import com.tuya.smart.encrypteddb.set.LogSetSync;
import com.tuya.smart.encrypteddb.set.TemporaryLogSetSync;
import com.tuya.smart.event.stat.debug.TuyaLogDebugTool;
import com.tuya.smart.sdk.api.ITemporaryCallBack;
import com.tuya.smart.statsdk.bean.BigData;
import com.tuya.smart.statsdk.intercept.DefaultLinkInterceptor;
import com.tuya.smart.statsdk.utils.LogUtils;
import com.tuya.smart.statsdk.utils.StartSessionTool;
import com.tuya.smart.statsdk.utils.TuyaUUID;
import com.tuya.smart.statsdkapi.intercept.ILinkInterceptor;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The analytics engine: each event becomes a BigData row in the encrypted log store and the stored
 * rows go up to the cloud (m.hades.app.real.time.log) in batches, a batch being deleted once the
 * cloud took it. Timed events collect their steps under their id until they end.
 */
public class AnalysisManager {
    private static final String TAG = "AnalysisManager";
    private static final String DB_KEY = "IotOs";
    /**
     * Rows read per upload round; flush repeats rounds until the store is empty.
     */
    private static final int UPLOAD_BATCH = 50;

    /**
     * Set in init; newData, addStep and flush read it, so init must come before any report.
     */
    private static ApiProvider apiProvider;
    /**
     * volatile so that a change made on one thread is seen by isStatOpen on others.
     */
    private static volatile boolean statOpen;
    private static boolean debug;
    /**
     * Timed events that have begun but not ended, keyed by eventID; a concurrent map so calls from
     * several threads do not corrupt it.
     */
    private static final Map<String, BigData> LINKS = new ConcurrentHashMap<>();

    private static final LogSetAsyn.InsertFinishListener UPLOAD = new LogSetAsyn.InsertFinishListener() {
        @Override
        public void onFinish(long result) {
            // Only a successful insert triggers an upload; on DATABASE_ERROR nothing new was
            // stored, so no upload runs.
            if (result != LogSetSync.DATABASE_ERROR) {
                flush();
            }
        }
    };

    /** The store's key is made on the first start and kept where the provider reads it. */
    public static void init(Application application) {
        apiProvider = new StatApiProvider();
        // The key must exist before loadLibs opens the store with it, so on the first start a UUID
        // is saved under IotOs.
        if (TextUtils.isEmpty(apiProvider.getDBKey())) {
            PreferencesGlobalUtil.set(DB_KEY, TuyaUUID.createUUID());
        }
        EncryptedDb.loadLibs(application, apiProvider.getDBKey());
        // Every event made after this carries this start id in its info.
        StartSessionTool.getInstance().createAppStartId();
        statOpen = true;
    }

    public static ApiProvider getApiProvider() {
        return apiProvider;
    }

    public static String getEnv() {
        return debug ? "debug" : "release";
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
        LogUtils.setDebug(isDebug);
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isStatOpen() {
        return statOpen;
    }

    public static void openStat(Application context) {
        statOpen = true;
    }

    public static void closeStat() {
        statOpen = false;
    }

    public static void clearCache() {
        LINKS.clear();
        LogSetSync.deleteAll();
        TemporaryLogSetSync.deleteAll();
    }

    public static String generateEventId(Object obj) {
        // A fresh UUID with obj appended as text, so ids for the same obj still differ; a null obj
        // appends the word null.
        return TuyaUUID.createUUID() + obj;
    }

    public static void reportEvent(String event, String type, Map<String, Object> data) {
        // Stored asynchronously; the upload follows through UPLOAD once the insert ends.
        FileCore.getInstance().flush(newData(TuyaUUID.createUUID(), event, type, data), UPLOAD);
    }

    public static void reportEventSync(String event, String type, Map<String, Object> data) {
        // Stored and then uploaded on the calling thread, so the event is sent before the call
        // returns unless the upload fails.
        FileCore.getInstance().flushSync(newData(TuyaUUID.createUUID(), event, type, data));
        flush();
    }

    /** trackEventMap: eventID, eventTag (the event's name) and event (its kind). */
    public static void reportEventWithInfo(Map<String, String> trackEventMap, Map<String, Object> data,
                                           Map<String, Object> info) {
        // The caller's eventID is used as is, whereas reportEvent makes a new one.
        BigData bigData = newData(trackEventMap.get("eventID"), trackEventMap.get("eventTag"),
                trackEventMap.get("event"), data);
        // Applied after newData's defaults, so the caller's keys override the phone info, deviceId
        // and appStartId entries.
        bigData.getInfo().putAll(info);
        FileCore.getInstance().flush(bigData, UPLOAD);
    }

    /** Stored and, when realTime, uploaded on the calling thread, since a crashing process ends next. */
    public static void reportCrashEvent(String packageName, String appVersion, String eventId,
                                        Map<String, Object> originData, boolean realTime) {
        BigData bigData = newData(eventId, "crash", "Crash", originData);
        bigData.getAttributes().put("packageName", packageName);
        bigData.getAttributes().put("appVersion", appVersion);
        // Replaces the whole info map that newData built, its deviceId and appStartId entries
        // included, with PhoneInfo.getInfo(true).
        bigData.setInfo(PhoneInfo.getInfo(true));
        if (realTime) {
            FileCore.getInstance().flushSync(bigData);
            flush();
        } else {
            // No listener, so a crash that is not real-time is only stored and goes up with a
            // later flush.
            FileCore.getInstance().flush(bigData, null);
        }
    }

    public static void beginEvent(String event, Object eventId, Map<String, Object> durationData,
                                  Map<String, Object> reuseAttribute, Long timestamp) {
        // reuseAttribute seeds the attributes; list then holds the steps, the first being
        // durationData at timestamp.
        BigData bigData = newData(String.valueOf(eventId), event, "Event", reuseAttribute);
        bigData.getAttributes().put("list", new ArrayList<Map<String, Object>>());
        addStep(bigData, durationData, timestamp);
        // A second begin with the same id replaces the unfinished event, and the steps of the
        // first are lost.
        LINKS.put(bigData.getEventID(), bigData);
    }

    public static void trackEvent(Object eventId, Map<String, Object> eventData, Map<String, Object> dynamicFields) {
        // String.valueOf makes the Object id match the key beginEvent stored; for example, id 42
        // becomes "42".
        BigData bigData = LINKS.get(String.valueOf(eventId));
        if (bigData == null) {
            LogUtils.e(TAG, "track of an event that has not begun: " + eventId);
            return;
        }
        addStep(bigData, eventData, null);
        if (dynamicFields != null) {
            // dynamicFields go into the same attribute map as the steps, so a key named list would
            // replace them.
            bigData.getAttributes().putAll(dynamicFields);
        }
    }

    /** The steps are folded into the event by the interceptor, the default one when none is given. */
    public static void endEvent(Object eventId, Map<String, Object> eventData, Map<String, Object> autoFields,
                                ILinkInterceptor interceptor) {
        // remove rather than get, so an event ends once per begin; a second end only logs.
        BigData bigData = LINKS.remove(String.valueOf(eventId));
        if (bigData == null) {
            LogUtils.e(TAG, "end of an event that has not begun: " + eventId);
            return;
        }
        addStep(bigData, eventData, null);
        if (autoFields != null) {
            bigData.getAttributes().putAll(autoFields);
        }
        // Without an interceptor the default one folds the steps.
        ILinkInterceptor linkInterceptor = interceptor == null ? new DefaultLinkInterceptor() : interceptor;
        // The map the interceptor returns replaces the attributes, list included.
        bigData.setAttributes(linkInterceptor.onInterceptor(bigData.getAttributes()));
        FileCore.getInstance().flush(bigData, UPLOAD);
    }

    /** Entries of subevent are kept until interval of them are stored, then handed to the callback. */
    public static void temporaryEvent(String event, String subevent, Map<String, Object> map, int interval,
                                      ITemporaryCallBack callback) {
        BigData bigData = newData(TuyaUUID.createUUID(), event, "Temporary", map);
        FileCore.getInstance().temporaryFlush(bigData, event, subevent, interval, callback);
    }

    public static void pushTemporaryEvent(String event, String repeatKey, ITemporaryCallBack callback) {
        FileCore.getInstance().temporaryToEventAsync(event, repeatKey, callback);
    }

    /** Uploads the stored events, a batch at a time, until the store is empty or the cloud refuses. */
    public static synchronized void flush() {
        while (true) {
            // Always reads from offset 0, because each sent batch is deleted before the next read.
            List<LogBean> beans = LogSetSync.findByLimit(0, UPLOAD_BATCH);
            if (beans.isEmpty()) {
                return;
            }
            List<BigData> events = new ArrayList<>();
            for (LogBean bean : beans) {
                // Rows hold BigData as JSON text; they are parsed back so the batch goes up as one
                // JSON array.
                events.add(JSON.parseObject(bean.getLog(), BigData.class));
            }
            BusinessResult<Boolean> result = apiProvider.reportLog(JSON.toJSONString(events));
            TuyaLogDebugTool.upload2Server(result, events);
            // A null result or any answer other than TRUE stops the loop and keeps this batch,
            // which the next flush sends first.
            if (result == null || !Boolean.TRUE.equals(result.getBizResult())) {
                LogUtils.e(TAG, "upload failed, " + beans.size() + " events kept");
                return;
            }
            // Deleted only after the cloud confirmed; if the process dies in between, the batch is
            // sent again.
            LogSetSync.deleteList(beans);
        }
    }

    private static BigData newData(String eventId, String event, String type, Map<String, Object> data) {
        BigData bigData = new BigData();
        bigData.setEventID(eventId);
        bigData.setEvent(event);
        bigData.setType(type);
        // The time comes from the provider, not read from the system clock here.
        bigData.setTimestamp(apiProvider.getCurrentTimeStamp());
        if (data != null) {
            bigData.getAttributes().putAll(data);
        }
        // Phone info goes in first, so deviceId and appStartId overwrite any same-named keys from
        // PhoneInfo.
        bigData.getInfo().putAll(PhoneInfo.getInfo(false));
        bigData.getInfo().put("deviceId", apiProvider.getDeviceId());
        bigData.getInfo().put("appStartId", StartSessionTool.getInstance().getAppStartId());
        return bigData;
    }

    /**
     * Precondition: the attributes hold the list that beginEvent puts there.
     */
    private static void addStep(BigData bigData, Map<String, Object> data, Long timestamp) {
        Map<String, Object> step = new HashMap<>();
        if (data != null) {
            step.putAll(data);
        }
        // A null timestamp means the provider's current time; beginEvent may pass its own, while
        // track and end always pass null.
        step.put("timestamp", timestamp == null ? apiProvider.getCurrentTimeStamp() : timestamp);
        ((List<Map<String, Object>>) bigData.getAttributes().get("list")).add(step);
    }
}
