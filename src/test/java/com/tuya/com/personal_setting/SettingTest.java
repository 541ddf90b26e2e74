/*
 * Drives the settings screen against a local cloud server: the "setting" route starts
 * SettingActivity, its RecyclerView menu fills asynchronously, clearing the cache replaces that
 * row, and tapping logout ends the session on phone and server. setUp and tearDown start and stop
 * one server per test, and tearDown also clears the saved user. waitUntil pumps the main looper in
 * 10 ms steps for at most 10 seconds, so posted work can finish while the test waits.
 */
package com.tuya.com.personal_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.perosnal_about.AboutTest;
import com.tuya.smart.personal.R;
import com.tuyasmart.stencil.adapter.MenuList2Adapter;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings screen as the personal centre opens it: route "setting", its menu, and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * One server per test, started in setUp and stopped in tearDown.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void settingRouteShowsTheMenuAndLogsOut() {
        SceneAndTimerTest.login();
        // The session id is read before logout so the server can be asked afterwards whether it
        // still accepts it.
        String sid = TuyaHomeSdk.getUserInstance().getUser().getSid();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UrlRouter.execute(new UrlBuilder(app, "setting")));
        // Routing only records the start intent under Robolectric; the activity is then built from
        // that intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, next).setup();
        SettingActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.rv_setting);
        // The adapter is filled after setup, so the test waits for at least one item.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        MenuList2Adapter adapter = (MenuList2Adapter) list.getAdapter();
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            tags.add(adapter.getItem(i).getTag());
        }
        // The tag list is the failure message, showing which rows were present.
        assertTrue(tags.toString(), tags.contains("about") && tags.contains("cache") && tags.contains("logout"));
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.tv_setting_logout).getVisibility());

        // clearing the cache re-reads its size and, once empty, lists the menu anew
        int cache = tags.indexOf("cache");
        // The wait compares this bean by reference, so it ends only once the row holds a new
        // MenuBean object.
        com.tuyasmart.stencil.bean.MenuBean before = adapter.getItem(cache);
        AboutTest.clickRow(list, "cache");
        waitUntil(() -> {
            // Advances the main looper's clock by 100 ms on each poll, so delayed posts also run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return adapter.getItem(cache) != before;
        });
        assertEquals("0KB", adapter.getItem(cache).getSubTitle().toString());

        screen.findViewById(R.id.tv_setting_logout).performClick();
        waitUntil(() -> !TuyaHomeSdk.getUserInstance().isLogin());
        JSONObject info = CloudSupport.call(cloud, "tuya.m.user.info.get", sid);
        // The server refuses user info for the old session id, which shows logout reached the
        // server and not only local state.
        assertFalse(info.toJSONString(), info.getBooleanValue("success"));
        screen.finish();
        // The lifecycle is driven to destroy so the activity does not outlive the test.
        controller.pause().stop().destroy();
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // Fails with this message once the 10-second deadline has passed.
            assertTrue("not done in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
