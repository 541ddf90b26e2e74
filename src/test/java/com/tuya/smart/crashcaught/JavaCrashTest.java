package com.tuya.smart.crashcaught;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.crashcaught.tuya.utils.CacheUtilsKt;
import com.tuya.smart.home.sdk.CloudSupport;
import com.valrerix.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A crash of a worker thread goes through the handler that the app's start installs: it is
 * uploaded at once as a crash event, counted by the crash callback, and a WebView crash turns the
 * dynamic resources off.
 */
@RunWith(RobolectricTestRunner.class)
public class JavaCrashTest {

    @Test
    public void workerCrashIsReportedCountedAndIntercepted() throws Exception {
        CloudServer cloud = CloudSupport.startFrameworkAndCloud();
        try {
            String before = CacheUtilsKt.getWorkThreadCacheCrashTime();
            int counted = before.isEmpty() ? 0 : JSON.parseArray(before).size();
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("WebView: Package not found");
            });
            worker.start();
            worker.join();

            JSONObject crash = (JSONObject) cloud.statEvents.get(cloud.statEvents.size() - 1);
            assertEquals("Crash", crash.getString("type"));
            assertTrue(crash.getJSONObject("attributes").getString("stackTrace").contains("Package not found"));
            assertEquals(counted + 1, JSON.parseArray(CacheUtilsKt.getWorkThreadCacheCrashTime()).size());
            Context app = RuntimeEnvironment.getApplication();
            assertTrue(app.getSharedPreferences("dynamic_switch", Context.MODE_PRIVATE).getBoolean("disable_dynamic", false));
        } finally {
            CloudSupport.stopCloud(cloud);
        }
    }
}
