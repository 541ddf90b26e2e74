/*
 * Opens the cloud disk screen for recorder nvr1 through the URL router twice: once before and once
 * after a storage service is added to the recorder's cloud record. It reads the screen's list
 * through the helpers in DoorbellRemoteUnlockTest. Every screen opened is kept, so tearDown closes
 * it even when a test fails midway.
 */
package com.tuya.smart.ipc.camera.clouddisk;

import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.ids;
import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.items;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.ipc.camera.clouddisk.activity.CameraCloudDiskActivity;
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

/**
 * Route camera_cloud_disk: a recorder without the service offers it; with an active service the
 * screen lists its cameras, and a switch makes one record to the cloud disk.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudDiskTest {
    private CloudServer cloud;
    /**
     * Screens opened by open(), in order. tearDown finishes and destroys each one before stopping
     * the cloud.
     */
    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) {
            screen.get().finish();
            screen.pause().stop().destroy();
        }
        CloudSupport.stopCloud(cloud);
    }

    /**
     * Routes to the cloud disk screen for nvr1, checks that the router started
     * CameraCloudDiskActivity, builds the activity from that intent, and records its controller
     * for tearDown.
     */
    private CameraCloudDiskActivity open() {
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, UrlRouterUtils.ROUTE_CLOUD_DISK)
                .putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "nvr1")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraCloudDiskActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CameraCloudDiskActivity> controller = Robolectric.buildActivity(CameraCloudDiskActivity.class, started).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void activeServiceSwitchesACameraOntoTheDisk() {
        // The sub camera points at the recorder through parentId. Its list row is found by nodeId
        // "n1", not by devId "sub1".
        JSONObject recorder = CameraSettingRouteTest.camera(cloud, "nvr1");
        JSONObject camera = new JSONObject();
        camera.put("devId", "sub1");
        camera.put("name", "Yard");
        camera.put("parentId", "nvr1");
        camera.put("nodeId", "n1");
        cloud.devices.put("sub1", camera);

        CameraCloudDiskActivity unopened = open();
        // With no services on the recorder, the screen lists a buy entry.
        idleUntil(() -> ids(items(unopened)).contains("cloud_disk_buy"));

        JSONObject service = new JSONObject();
        service.put("ServedStatus", "activated");
        service.put("ServedName", "Disk 100");
        service.put("ServedEnd", 1900000000000L);
        service.put("capacity", 100);
        // The service is added after the first screen has loaded, so a second screen is opened to
        // read it. The first screen stays open until tearDown.
        recorder.put("services", new JSONObject());
        recorder.getJSONObject("services").put("nvrStor", service);
        CameraCloudDiskActivity disk = open();
        // The condition needs both the camera row and the capacity row, so the checks below never
        // see a half-filled list.
        idleUntil(() -> ids(items(disk)).contains("n1") && ids(items(disk)).contains("cloud_disk_capacity"));
        // The camera's record has no cloudDiskOpen flag yet, so its switch starts off.
        assertFalse(((SwitchItem) items(disk).get(ids(items(disk)).indexOf("n1"))).isOpen());

        disk.onSwitched("n1", true);
        // The flag must land on the camera's cloud record, keyed by devId sub1, even though the
        // call used node id n1.
        idleUntil(() -> camera.getBooleanValue("cloudDiskOpen"));
        // The switch in the list must then show as on.
        idleUntil(() -> ((SwitchItem) items(disk).get(ids(items(disk)).indexOf("n1"))).isOpen());
    }
}
