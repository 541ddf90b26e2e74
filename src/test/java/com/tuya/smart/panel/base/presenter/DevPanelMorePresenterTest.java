/*
 * Robolectric tests of DevPanelMorePresenter, driven through a view whose only effect is recording
 * finishActivity, with checks against the cloud's device map. setUp starts only the cloud, logs
 * in, seeds light1 and builds the presenter from an intent carrying its id and name. idleUntil,
 * the polling helper, is also imported by the route tests.
 */
package com.tuya.smart.panel.base.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A device's "more" screen renames and removes the device through the device instance and the
 * cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class DevPanelMorePresenterTest {
    private CloudServer cloud;
    /**
     * Set by the view's finishActivity. A non-null value means the presenter closed the screen.
     */
    private final AtomicReference<Object> finished = new AtomicReference<>();
    private DevPanelMorePresenter presenter;

    @Before
    public void setUp() throws Exception {
        // startCloud without the framework is enough, since the presenter is built directly rather
        // than through a route.
        cloud = CloudSupport.startCloud();
        SceneAndTimerTest.login();
        JSONObject light = new JSONObject();
        light.put("devId", "light1");
        light.put("name", "Desk light");
        cloud.devices.put("light1", light);
        // The intent carries the extras the presenter reads: the device id and the starting title.
        Intent intent = new Intent()
                .putExtra(PanelMorePresenter.EXTRA_PANEL_DEV_ID, "light1")
                .putExtra(PanelMorePresenter.EXTRA_PANEL_NAME, "Desk light");
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        presenter = new DevPanelMorePresenter(activity, intent, new IPanelMoreView() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showToast(String message) {
            }

            @Override
            public void finishActivity() {
                finished.set(Boolean.TRUE);
            }
        });
    }

    @After
    public void tearDown() {
        // The presenter is destroyed before the cloud stops, so no request it still holds outlives
        // the server.
        presenter.onDestroy();
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void renameReachesTheCloudAndTheTitle() {
        presenter.renameTitle("Hall light");
        // The rename is asynchronous. The title updating shows the cloud call has answered.
        idleUntil(() -> "Hall light".equals(presenter.getPanelName()));
        assertEquals("Hall light", presenter.getPanelName());
        assertEquals("Hall light", cloud.devices.get("light1").getString("name"));
    }

    @Test
    public void removeDropsTheDeviceAndClosesTheScreen() {
        presenter.unBindDevice();
        // unBindDevice closes the screen through finishActivity once removal succeeds. The cloud
        // entry must then be gone.
        idleUntil(() -> finished.get() != null);
        assertFalse(cloud.devices.containsKey("light1"));
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static void idleUntil(Callable<Boolean> condition) {
        // The deadline is 10000 ms of wall-clock time from the call.
        long end = System.currentTimeMillis() + 10000;
        try {
            // The condition is checked before any looper work, so a condition that already holds
            // returns at once.
            while (!condition.call()) {
                // This AssertionError is an Error, not an Exception, so it passes the catch below
                // unwrapped.
                assertTrue("no answer in time", System.currentTimeMillis() < end);
                // Runs the tasks already queued on the main looper. Sleeping 10 ms afterwards
                // gives background threads time to post more.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Exceptions thrown by the condition, and interruptions of the sleep, surface as test
            // failures.
            throw new AssertionError(e);
        }
    }
}
