/*
 * Tests the message list. It seeds messages in the cloud, opens the message route for one day, and
 * reads the item ids: kind filters, then the day's messages, then the edit or delete item. Filters
 * and rows are picked through onChecked and actions through onClick. The second and third tests
 * seed and launch in one step through open. One replaces the list call with a handler that returns
 * null. The other picks a new kind while an older kind's answer is still queued on the main
 * looper.
 */
package com.tuya.smart.ipc.messagecenter;

import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.ids;
import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.items;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.messagecenter.activity.BaseCameraMediaActivity;
import com.tuya.smart.ipc.messagecenter.activity.CameraMoreMotionActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Route camera_message: the camera's messages of the day asked for, newest first and by kind; a
 * message opens its picture, and picked messages are deleted in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraMoreMotionTest {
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

    /**
     * Each message gets a picture URL built from its id, which the opened picture screen must
     * receive.
     */
    private static JSONObject message(String id, long time, String code) {
        JSONObject message = new JSONObject();
        message.put("id", id);
        message.put("time", time);
        message.put("msgCode", code);
        message.put("msgTitle", code + " " + id);
        message.put("attachPics", "https://pics/" + id + ".jpg");
        return message;
    }

    @Test
    public void listsTheDayByKindOpensAndDeletes() {
        JSONObject camera = CameraSettingRouteTest.camera(cloud, "cam1");
        // Noon after a day boundary, in seconds.
        long noon = 1_800_000_000L / 86400 * 86400 + 12 * 3600;
        JSONArray messages = new JSONArray();
        messages.add(message("m1", noon - 60, "ipc_motion"));
        messages.add(message("m2", noon, "ipc_doorbell"));
        // m3 is three days older than the asked-for day, so only m1 and m2 are listed.
        messages.add(message("m3", noon - 3 * 86400, "ipc_motion"));
        camera.put("cameraMessages", messages);

        Bundle extras = new Bundle();
        extras.putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "cam1");
        extras.putInt("extra_time", (int) noon);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, UrlRouterUtils.ROUTE_MESSAGE, extras)));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraMoreMotionActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CameraMoreMotionActivity> controller = Robolectric.buildActivity(CameraMoreMotionActivity.class, started).setup();
        CameraMoreMotionActivity screen = controller.get();
        // the kinds (all, motion, doorbell) and the day's two messages, newest first
        idleUntil(() -> ids(items(screen)).containsAll(Arrays.asList("motion_kind_2", "motion_msg_1")));
        // m2 at noon lists before m1 a minute earlier, with the edit item last.
        assertEquals(Arrays.asList("motion_kind_0", "motion_kind_1", "motion_kind_2", "motion_msg_0", "motion_msg_1", "motion_edit"),
                ids(items(screen)));

        // Picking the doorbell kind leaves only m2, so the second row goes away.
        screen.onChecked("motion_kind_2", true);
        idleUntil(() -> !ids(items(screen)).contains("motion_msg_1"));
        screen.onChecked("motion_msg_0", true);
        // Checking a row outside edit mode opens the picture screen with that message's attachPics
        // URL.
        Intent media = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseCameraMediaActivity.class.getName(), media.getComponent().getClassName());
        assertEquals("https://pics/m2.jpg", media.getStringExtra(BaseCameraMediaActivity.EXTRA_URL));

        // In edit mode, checking a row selects it and makes the delete item appear.
        screen.onClick("motion_edit");
        screen.onChecked("motion_msg_0", true);
        idleUntil(() -> ids(items(screen)).contains("motion_delete"));
        screen.onClick("motion_delete");
        // The cloud's array loses m2, keeping m1 and m3, and the doorbell-only list is left
        // without rows.
        idleUntil(() -> messages.size() == 2);
        idleUntil(() -> !ids(items(screen)).contains("motion_msg_0"));
        screen.finish();
        controller.pause().stop().destroy();
    }

    /**
     * Seeds cam1's messages, opens the route for the given time, and returns the set-up list
     * screen.
     */
    private CameraMoreMotionActivity open(long noon, JSONArray messages) {
        CameraSettingRouteTest.camera(cloud, "cam1").put("cameraMessages", messages);
        Bundle extras = new Bundle();
        extras.putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "cam1");
        extras.putInt("extra_time", (int) noon);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, UrlRouterUtils.ROUTE_MESSAGE, extras)));
        return Robolectric.buildActivity(CameraMoreMotionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Titles of the message rows only, in list order; every item is cast to NormaItem.
     */
    private static List<String> messageTitles(CameraMoreMotionActivity screen) {
        List<String> titles = new ArrayList<>();
        for (IDisplayableItem item : items(screen)) {
            if (((NormaItem) item).getId().startsWith("motion_msg_")) {
                titles.add(((NormaItem) item).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void aListAnswerWithoutResultShowsTheFailure() {
        // the cloud answers success, but with no result
        cloud.register("tuya.m.ipc.msg.list", call -> null);
        // With the list answer lacking a result, the screen shows the fail string as a toast.
        open(1_800_000_000L, new JSONArray());
        idleUntil(() -> app.getString(R.string.fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewKindDropsThePageOfTheKindBefore() throws Exception {
        long noon = 1_800_000_000L / 86400 * 86400 + 12 * 3600;
        JSONArray messages = new JSONArray();
        messages.add(message("m1", noon - 60, "ipc_motion"));
        messages.add(message("m2", noon, "ipc_doorbell"));
        CameraMoreMotionActivity screen = open(noon, messages);
        // Both rows and the doorbell filter are present before any filter is picked.
        idleUntil(() -> messageTitles(screen).size() == 2 && ids(items(screen)).contains("motion_kind_2"));
        screen.onChecked("motion_kind_2", true);
        idleUntil(() -> messageTitles(screen).equals(Collections.singletonList("ipc_doorbell m2")));
        // motion asked for; all is picked once motion's page is back but not yet handled
        screen.onChecked("motion_kind_1", true);
        // Sleeps in real time until the main looper has a task queued, for at most ten seconds,
        // without running that task.
        for (long end = System.currentTimeMillis() + 10000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        screen.onChecked("motion_kind_0", true);
        idleUntil(() -> messageTitles(screen).size() > 1);
        // Had motion's late page been applied, only m1 would show; instead both are listed, newest
        // first.
        assertEquals(Arrays.asList("ipc_doorbell m2", "ipc_motion m1"), messageTitles(screen));
    }
}
