package com.tuya.smart.ipc.station;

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
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingRouteTest;
import com.tuya.smart.ipc.station.activity.CameraStationStorageActivity;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Route camera_station_storage: the base station's storage place, read from its data point, and
 * the choice of the cameras, published to the station.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraStationStorageTest {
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
    public void showsThePlaceAndChoosesTheCameras() {
        JSONObject station = CameraSettingRouteTest.camera(cloud, "station1",
                new Object[]{"150", "station_storage_type", "value", 3},
                new Object[]{"151", "station_storage_set", "value", 0});

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, UrlRouterUtils.ROUTE_STATION_STORAGE)
                .putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "station1")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraStationStorageActivity.class.getName(), started.getComponent().getClassName());
        CameraStationStorageActivity screen = Robolectric.buildActivity(CameraStationStorageActivity.class, started).setup().get();
        idleUntil(() -> ((CheckItem) items(screen).get(ids(items(screen)).indexOf("STATION"))).isChecked());

        screen.onChecked("CAMERA", true);
        idleUntil(() -> "1".equals(String.valueOf(station.getJSONObject("dps").get("151"))));
    }
}
