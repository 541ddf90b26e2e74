/*
 * Runs the preset point route against a camera that has a P2P config and two enum points with
 * values 1 and 2. After the route starts the activity, the test waits for the first list row to
 * show the live stream status. It then checks that a row preset_point_2 exists, taps it, and waits
 * for the preset action data point to hold "2".
 */
package com.tuya.smart.ipc.presetpoint;

import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.ids;
import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.items;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.uiview.adapter.item.TextItem;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingRouteTest;
import com.tuya.smart.ipc.presetpoint.activity.CameraPresetPointActivity;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Route camera_preset_point: the screen connects to the camera over P2P and plays its stream,
 * lists the camera's preset points, and a tap on one turns the camera there.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPresetPointTest {
    /**
     * Fresh cloud and the application per test, paired with tearDown.
     */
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
    public void playsTheStreamAndTurnsToAPresetPoint() {
        // Data point 191 starts at "1", so the later wait on "2" can only pass after the tap.
        JSONObject camera = CameraSettingRouteTest.camera(cloud, "cam1",
                new Object[]{"105", "basic_private", "bool", false},
                new Object[]{"190", "memory_point_set", "enum", "1", "{\"range\":[\"1\",\"2\"]}"},
                new Object[]{"191", "ipc_preset_action", "enum", "1", "{\"range\":[\"1\",\"2\"]}"});
        // cameraConfig gives the p2p id and password for the screen's connection. It is added
        // after camera() returns, on the same object the cloud already holds.
        camera.put("cameraConfig", JSONObject.parseObject("{\"p2pId\":\"p2p-cam1\",\"password\":\"pw\"}"));

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, UrlRouterUtils.ROUTE_PRESET_POINT)
                .putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "cam1")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraPresetPointActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CameraPresetPointActivity> controller = Robolectric.buildActivity(CameraPresetPointActivity.class, started).setup();
        CameraPresetPointActivity screen = controller.get();
        String live = app.getString(com.tuya.smart.ipc.camera.ui.R.string.ipc_status_stream_live);
        // The first row is a TextItem whose title becomes the live status once streaming starts.
        // The cast fails if another row kind comes first.
        idleUntil(() -> live.equals(((TextItem) items(screen).get(0)).getTitle()));
        assertTrue(ids(items(screen)).contains("preset_point_2"));

        // Tapping row preset_point_2 must set data point 191 to "2".
        screen.onClick("preset_point_2");
        idleUntil(() -> "2".equals(camera.getJSONObject("dps").get("191")));
        // leaving the screen closes the camera's P2P session
        screen.finish();
        controller.pause().stop().destroy();
    }
}
