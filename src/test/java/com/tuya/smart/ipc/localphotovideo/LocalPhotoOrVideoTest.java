/*
 * Creates one empty snapshot and one empty recording in the camera's local folders and stamps them
 * on different days. It then opens the album route and checks the full list of item ids: each day
 * heading followed by its file's index, newest day first, then the delete item. Checking file 1
 * and deleting must remove only the snapshot from disk.
 */
package com.tuya.smart.ipc.localphotovideo;

import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.ids;
import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.items;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.utils.IPCCameraUtils;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.ipc.localphotovideo.activity.LocalPhotoOrVideoActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingRouteTest;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/**
 * Route camera_local_video_photo: the camera's snapshots and recordings on the phone, newest
 * first under their day; a checked file is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPhotoOrVideoTest {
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
    public void listsByDayAndDeletesTheCheckedFile() throws Exception {
        CameraSettingRouteTest.camera(cloud, "cam1");
        // createNewFile returns false if a file already exists, so the assert also fails on files
        // left in place.
        File snapshot = new File(IPCCameraUtils.recordSnapshotPath("cam1"), "a.png");
        File record = new File(IPCCameraUtils.recordPath("cam1"), "b.mp4");
        assertTrue(snapshot.createNewFile() && record.createNewFile());
        // One day in milliseconds, 86,400,000.
        long day = 24 * 3600 * 1000L;
        // The snapshot is at noon twenty days after the epoch, and the recording is a day later,
        // so each falls under its own day heading.
        snapshot.setLastModified(20 * day + 12 * 3600 * 1000L);
        record.setLastModified(21 * day + 12 * 3600 * 1000L);

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, UrlRouterUtils.ROUTE_LOCAL_VIDEO_PHOTO)
                .putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "cam1")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LocalPhotoOrVideoActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<LocalPhotoOrVideoActivity> albumScreen = Robolectric.buildActivity(LocalPhotoOrVideoActivity.class, started).setup();
        LocalPhotoOrVideoActivity album = albumScreen.get();
        idleUntil(() -> ids(items(album)).contains("album_delete"));
        // the recording is newer: its day first
        assertEquals(Arrays.asList("1970-01-22", "0", "1970-01-21", "1", "album_delete"), ids(items(album)));

        // Index 1 is the snapshot, listed under the older day.
        album.onChecked("1", true);
        album.onClick("album_delete");
        // The file is gone right after the click, with no idling; the list then shrinks to one
        // heading, one file and the delete item.
        assertFalse(snapshot.exists());
        assertTrue(record.exists());
        idleUntil(() -> ids(items(album)).size() == 3);
        album.finish();
        albumScreen.pause().stop().destroy();
    }
}
