/*
 * Seeds a camera with an activated cloud_storage service and three cloud videos, then opens the
 * cloud panel route. The screen's item ids are polled until the player is up. The test clicks the
 * snapshot item and reads the saved file's path from its subtitle. It then confirms deletion
 * through the dialog's confirm button. The cloud's video array is the object the test holds, so
 * deletion shows as that array shrinking.
 */
package com.tuya.smart.ipc.cloud.panel;

import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.ids;
import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.items;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.uiview.adapter.item.ClickItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.ipc.CameraScreensApp;
import com.tuya.smart.ipc.cloud.panel.activity.CameraCloudActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingRouteTest;
import com.tuya.smart.uispecs.R;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Route camera_cloud_panel: with cloud storage the screen lists the days with cloud video, plays
 * the last day's first piece through the cloud player with the cloud's key and authority, takes a
 * snapshot of it, and deletes the day's video in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudTest {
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

    private static JSONObject video(long start, long end, String describe) {
        JSONObject video = new JSONObject();
        video.put("startTime", start);
        video.put("endTime", end);
        video.put("describe", describe);
        return video;
    }

    @Test
    public void playsTheLastDaySnapshotsAndDeletesIt() {
        JSONObject camera = CameraSettingRouteTest.camera(cloud, "cam1");
        JSONObject service = new JSONObject();
        // A services.cloud_storage entry with ServedStatus activated gives the camera cloud
        // storage.
        service.put("ServedStatus", "activated");
        camera.put("services", new JSONObject());
        camera.getJSONObject("services").put("cloud_storage", service);
        // Rounds the seconds down to a multiple of 86400, a day boundary, then adds 43200; for
        // example 1,800,000,000 becomes 1,799,971,200, then 1,800,014,400.
        long noon = 1_800_000_000L / 86400 * 86400 + 12 * 3600;
        JSONArray videos = new JSONArray();
        // A 300 s piece two days earlier makes the first day; a 600 s piece described motion, an
        // hour before noon, and the noon piece make the last day.
        videos.add(video(noon - 2 * 86400, noon - 2 * 86400 + 300, null));
        videos.add(video(noon - 3600, noon - 3000, "motion"));
        videos.add(video(noon, noon + 600, null));
        camera.put("cloudVideos", videos);
        // The snapshot of the playing video is written to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, CameraScreensApp.ROUTE_CLOUD_PANEL)
                .putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "cam1")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraCloudActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CameraCloudActivity> controller = Robolectric.buildActivity(CameraCloudActivity.class, started).setup();
        CameraCloudActivity screen = controller.get();
        // two days; the last one's two pieces and its event, and the player's buttons once it plays
        idleUntil(() -> ids(items(screen)).contains("cloud_pause") && ids(items(screen)).contains("cloud_event_0"));
        // playing: the loading tip is gone
        assertEquals("", ((NormaItem) items(screen).get(0)).getTitle());
        // Days and pieces count from 0: two days give ids 0 and 1, and cloud_piece_1 is the last
        // day's second piece.
        assertTrue(ids(items(screen)).containsAll(java.util.Arrays.asList("cloud_day_0", "cloud_day_1", "cloud_piece_1")));
        assertTrue(!ids(items(screen)).contains("cloud_day_2"));

        screen.onClick("cloud_snapshot");
        // The subtitle stays null until the snapshot is saved, then holds the file's path.
        idleUntil(() -> ((ClickItem) items(screen).get(ids(items(screen)).indexOf("cloud_snapshot"))).getSubTitle() != null);
        String photo = ((ClickItem) items(screen).get(ids(items(screen)).indexOf("cloud_snapshot"))).getSubTitle();
        assertTrue(new File(photo).length() > 0);

        screen.onClick("cloud_delete");
        // Deleting asks first; the confirm button of the latest dialog goes ahead.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Only the earlier day's piece stays in the cloud, and the last day's entry leaves the
        // list while day 0 remains.
        idleUntil(() -> videos.size() == 1 && !ids(items(screen)).contains("cloud_day_1"));
        assertTrue(ids(items(screen)).contains("cloud_day_0"));
        screen.finish();
        controller.pause().stop().destroy();
    }
}
