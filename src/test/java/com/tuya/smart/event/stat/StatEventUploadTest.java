package com.tuya.smart.event.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.activator.ui.kit.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.encrypteddb.bean.LogBean;
import com.tuya.smart.encrypteddb.set.LogSetSync;
import com.tuya.smart.familylist.ui.util.StatUtil;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.statsdk.AnalysisManager;
import com.valrerix.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * An event that the app tracks through its StatService lands in the analytics store; it stays
 * there while the cloud can't be reached and is uploaded, and taken out of the store, once it can.
 */
@RunWith(RobolectricTestRunner.class)
public class StatEventUploadTest {

    @Test
    public void trackedEventIsStoredUntilTheCloudTakesIt() throws Exception {
        // Tracking is only tried once AnalysisManager reports statistics open, which this wait
        // polls for, since the framework start alone need not have opened them yet.
        CloudServer down = CloudSupport.startFrameworkAndCloud();
        CloudSupport.stopCloud(down);
        waitUntil(AnalysisManager::isStatOpen);

        StatUtil.setStatEvent(StatUtil.EVENT_ID_SHIFT_FAMILY);
        waitUntil(() -> stored(StatUtil.EVENT_ID_SHIFT_FAMILY));

        CloudServer cloud = CloudSupport.startCloud();
        try {
            StatUtil.setStatEvent(StatUtil.EVENT_ID_FAMILY_MANAGEMENT);
            // The second event is tracked with the cloud up; once the cloud holds it, the first
            // event, stored while the cloud was down, must have gone up too.
            waitUntil(() -> JSON.toJSONString(cloud.statEvents).contains(StatUtil.EVENT_ID_FAMILY_MANAGEMENT));
            assertTrue(JSON.toJSONString(cloud.statEvents).contains(StatUtil.EVENT_ID_SHIFT_FAMILY));
            // the batch leaves the store once the app has the cloud's answer, a little after the cloud holds it
            waitUntil(() -> !stored(StatUtil.EVENT_ID_SHIFT_FAMILY));
        } finally {
            // Stopping in finally clears the cloud URL property even when an assertion fails, so a
            // later test never posts to this server.
            CloudSupport.stopCloud(cloud);
        }
    }

    /** A timed event (the pairing log's begin, track, end) goes up once, its steps folded into its span. */
    @Test
    public void timedEventIsUploadedOnceWithItsSpan() throws Exception {
        CloudServer cloud = CloudSupport.startFrameworkAndCloud();
        try {
            ConfigBusinessLogUpdate log = ConfigBusinessLogUpdate.getInstance();
            log.startUpdateBusinessLog(Collections.singletonMap("step", "start"), "pair_flow");
            log.trackUpdateBusinessLog(Collections.singletonMap("ssid", "office"));
            log.endUpdateBusinessLog(Collections.singletonMap("result", "ok"));
            waitUntil(() -> JSON.toJSONString(cloud.statEvents).contains("pair_flow"));

            Object[] flows = cloud.statEvents.stream()
                    .filter(each -> "pair_flow".equals(((JSONObject) each).getString("event"))).toArray();
            // Begin, track and end must give exactly one pair_flow event, not one per call.
            assertEquals(1, flows.length);
            JSONObject event = (JSONObject) flows[0];
            JSONObject attributes = event.getJSONObject("attributes");
            assertEquals("start", attributes.getString("step"));
            assertEquals("office", attributes.getString("ssid"));
            assertEquals("ok", attributes.getString("result"));
            assertTrue(attributes.getLong("endTime") >= attributes.getLong("beginTime"));
            // The tracked steps arrive as plain attributes beside the span, with no separate list
            // of them.
            assertFalse(attributes.containsKey("list"));
        } finally {
            CloudSupport.stopCloud(cloud);
        }
    }

    /** Statistics closed and opened again keep the events tracked after. */
    @Test
    public void reopenedStatisticsStoreTrackedEvents() throws Exception {
        CloudServer down = CloudSupport.startFrameworkAndCloud();
        CloudSupport.stopCloud(down);
        waitUntil(AnalysisManager::isStatOpen);

        // The cloud is down here, so the event tracked after reopening can only be found in the
        // store.
        TuyaStatSdk.getInstance().closeStat();
        TuyaStatSdk.getInstance().openStat(RuntimeEnvironment.getApplication());
        TuyaStatSdk.getInstance().event("stat_reopened");
        waitUntil(() -> stored("stat_reopened"));
    }

    /**
     * True when any stored log's text contains the id as a substring, so an id that is part of a
     * longer one also matches; an empty store gives false.
     */
    private static boolean stored(String event) {
        for (LogBean bean : LogSetSync.findAll()) {
            if (bean.getLog().contains(event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls the condition, then sleeps 20 ms, until it holds; a condition already true returns at
     * once. One that turns true after 50 ms is seen on the fourth check, at about 60 ms. Past the
     * ten-second deadline the assertion fails with "not done in time".
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("not done in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
