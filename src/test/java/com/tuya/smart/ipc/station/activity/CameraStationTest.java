/*
 * Opens the base station screen for a station seeded in the in-process cloud with a siren data
 * point and with sub-cameras whose parentId names the station. The first test checks the
 * sub-camera rows and their cover images, the siren switch, opening a sub-camera's screen, and a
 * rename showing up in the list. In both tests every device is in the cloud before the home detail
 * is loaded through the SDK and awaited, and only then does the screen open. The second test lists
 * one sub-camera for a station whose product category is not set here.
 */
package com.tuya.smart.ipc.station.activity;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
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
import com.tuya.smart.camera.uiview.adapter.item.ClickItem;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.ipc.CameraScreensApp;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingRouteTest;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Route ipc_base_station: the station's sub-cameras with their covers, its siren switch, and a
 * sub-camera's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraStationTest {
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
    public void listsTheSubCamerasAndSwitchesTheSiren() {
        JSONObject station = CameraSettingRouteTest.camera(cloud, "st1", new Object[]{"200", "station_alert_siren", "bool", false});
        // Each sub-camera is a bare device record, tied to the station by parentId and to the same
        // home, with its own product of category sp.
        for (String id : new String[]{"cam1", "cam2"}) {
            JSONObject camera = new JSONObject();
            camera.put("devId", id);
            camera.put("name", "Camera " + id);
            camera.put("homeId", station.getLongValue("homeId"));
            camera.put("parentId", "st1");
            camera.put("isOnline", true);
            camera.put("productBean", JSONObject.parseObject("{\"id\":\"subCam\",\"category\":\"sp\"}"));
            cloud.devices.put(id, camera);
        }
        // Only cam1 gets a cover. The wait below expects that URL as the icon of cam1's row.
        cloud.devices.get("cam1").put("coverUrl", "http://127.0.0.1/cover1.png");
        station.getJSONObject("productBean").put("category", "xcj");
        // The home is loaded only after the station and both sub-cameras are in the cloud and the
        // category is set.
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(station.getLongValue("homeId")).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, CameraScreensApp.ROUTE_BASE_STATION)
                .putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "st1")));
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<CameraStationActivity> controller = Robolectric.buildActivity(CameraStationActivity.class, started).setup();
        CameraStationActivity screen = controller.get();
        // Waits until cam2's row is present and cam1's row shows its cover URL.
        idleUntil(() -> ids(items(screen)).contains(CameraStationActivity.CAMERA + "cam2")
                && "http://127.0.0.1/cover1.png".equals(((ClickItem) items(screen).get(ids(items(screen)).indexOf(CameraStationActivity.CAMERA + "cam1"))).getIconUrl()));

        screen.onSwitched(CameraStationActivity.ID_SIREN, true);
        // Switching the siren on must publish true to data point 200.
        idleUntil(() -> Boolean.TRUE.equals(station.getJSONObject("dps").get("200")));

        screen.onClick(CameraStationActivity.CAMERA + "cam2");
        idleUntil(() -> {
            // peek leaves the intent in place. The test only needs the intent to carry cam2's id.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && "cam2".equals(next.getStringExtra(UrlRouterUtils.EXTRA_CAMERA_UUID));
        });
        // Opening a sub-camera leaves the list as it was, with exactly two camera rows.
        assertEquals(2, ids(items(screen)).stream().filter(id -> id.startsWith(CameraStationActivity.CAMERA)).count());

        // a sub-camera renamed (from its settings) is listed by its new name
        TuyaHomeSdk.newDeviceInstance("cam2").renameDevice("Porch camera", null);
        // The rename goes through the SDK with a null callback, and the row title follows it.
        idleUntil(() -> "Porch camera".equals(((ClickItem) items(screen).get(ids(items(screen)).indexOf(CameraStationActivity.CAMERA + "cam2"))).getTitle()));
        screen.finish();
        controller.pause().stop().destroy();
    }

    @Test
    public void aStationWhoseProductHasNoCategoryListsItsSubCameras() {
        JSONObject station = CameraSettingRouteTest.camera(cloud, "st2", new Object[]{"200", "station_alert_siren", "bool", false});
        // Builds the same kind of sub-camera record, with no category put on the station's product
        // in this test.
        JSONObject camera = new JSONObject();
        camera.put("devId", "cam3");
        camera.put("name", "Camera cam3");
        camera.put("homeId", station.getLongValue("homeId"));
        camera.put("parentId", "st2");
        camera.put("isOnline", true);
        camera.put("productBean", JSONObject.parseObject("{\"id\":\"subCam\",\"category\":\"sp\"}"));
        cloud.devices.put("cam3", camera);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(station.getLongValue("homeId")).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);

        // Opened by intent; the router path is covered by the first test.
        ActivityController<CameraStationActivity> controller = Robolectric.buildActivity(CameraStationActivity.class,
                CameraStationActivity.cameraIntent(app, CameraStationActivity.class, "st2")).setup();
        CameraStationActivity screen = controller.get();
        // The test passes once the cam3 row is listed.
        idleUntil(() -> ids(items(screen)).contains(CameraStationActivity.CAMERA + "cam3"));
        screen.finish();
        controller.pause().stop().destroy();
    }
}
