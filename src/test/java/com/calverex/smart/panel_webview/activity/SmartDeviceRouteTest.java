/*
 * Logs in with a home, puts a device record "h5light" into the cloud and loads the home detail, so
 * the SDK knows the device before the route runs. Routing "panel_h5" must start
 * SmartDeviceActivity; the test builds that activity from the started intent, calls the page
 * bridge's putDpData, and waits for the cloud record's data point 1 to become true.
 */
package com.calverex.smart.panel_webview.activity;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Route panel_h5 opens a device's H5 panel; the page's putDpData call through the JS bridge
 * switches the device in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartDeviceRouteTest {
    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void pagePublishesADataPointThroughTheBridge() {
        long homeId = SceneAndTimerTest.loginWithHome();
        JSONObject light = new JSONObject();
        light.put("devId", "h5light");
        light.put("name", "Desk light");
        light.put("homeId", homeId);
        light.put("dps", new JSONObject());
        // The test keeps this JSONObject and later polls its dps, so it watches the very record
        // held in cloud.devices.
        cloud.devices.put("h5light", light);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        // The home detail must be loaded before routing, so the panel can find the device by its
        // id.
        await(detail);

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "panel_h5")
                .putString("devId", "h5light").putString("Title", "Desk light")));
        // The route only fires an intent; the activity is then built from that intent through the
        // full setup lifecycle.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartDeviceActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<SmartDeviceActivity> panelScreen = Robolectric.buildActivity(SmartDeviceActivity.class, started).setup();
        SmartDeviceActivity panel = panelScreen.get();

        // The command is JSON kept as a string inside the argument JSON; "cb1" names the callback.
        assertTrue(panel.getWebView().call("TYSmart", "putDpData", "{\"command\":\"{\\\"1\\\":true}\",\"option\":0}", "cb1"));
        idleUntil(() -> Boolean.TRUE.equals(light.getJSONObject("dps").get("1")));
        panel.finish();
        // The activity is finished and run through pause, stop and destroy, so its web view does
        // not outlive the test.
        panelScreen.pause().stop().destroy();
    }
}
