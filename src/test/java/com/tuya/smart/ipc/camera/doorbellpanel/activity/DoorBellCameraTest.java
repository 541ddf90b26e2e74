/*
 * Drives the doorbell screens end to end under Robolectric, against a cloud started fresh for each
 * test. Each test seeds device JSON in the cloud and opens a screen through its UrlRouter route.
 * It builds the activity from the recorded intent, clicks item ids, and polls with idleUntil until
 * the screen's item list or the cloud's JSON shows the result. The helpers read that item list:
 * state takes the first item's title, and subtitle looks an item up by its id. tearDown ends all
 * P2P modules before stopping the cloud, so no session outlives its test.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.ids;
import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.items;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.ipccamerasdk.IPCTuyaP2PCamera;
import com.tuya.smart.camera.uiview.adapter.item.ClickItem;
import com.tuya.smart.camera.uiview.adapter.item.TextItem;
import com.tuya.smart.camera.utils.IPCCameraUtils;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.ipc.CameraScreensApp;
import com.tuya.smart.ipc.camera.ui.R;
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

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The doorbell camera: its live panel (route doorbell_camera_panel) with talk, snapshot and the
 * SD card playback of what it streamed, and a ring (route camera_door_bell) that is answered and
 * opens the lock bound to the doorbell.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorBellCameraTest {
    /**
     * Cloud started in setUp; tests read and change its device JSON directly, and the screens'
     * calls act on the same records.
     */
    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = CloudSupport.startFrameworkAndCloud();
        // Both permissions are granted up front so no permission prompt interrupts the talk and
        // snapshot flows.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // the playback screen keeps its P2P session; the sessions end as at logout
        IPCTuyaP2PCamera.deAllModule();
        CloudSupport.stopCloud(cloud);
    }

    /**
     * Registers camera bell1 with data point 110 (sd_status, value 1) and adds a p2pId and
     * password to its record; the second test later reads cloud-set fields from the same returned
     * object.
     */
    private JSONObject doorbell() {
        JSONObject camera = CameraSettingRouteTest.camera(cloud, "bell1", new Object[]{"110", "sd_status", "value", 1});
        camera.put("cameraConfig", JSONObject.parseObject("{\"p2pId\":\"p2p-bell1\",\"password\":\"pw\"}"));
        return camera;
    }

    /**
     * The first list item carries the screen's status line; the cast requires it to be a TextItem.
     */
    private static String state(android.app.Activity screen) {
        return ((TextItem) items(screen).get(0)).getTitle();
    }

    /**
     * Finds the item's position in the list of ids; an id not present gives index -1, and get then
     * throws.
     */
    private static String subtitle(android.app.Activity screen, String id) {
        return ((ClickItem) items(screen).get(ids(items(screen)).indexOf(id))).getSubTitle();
    }

    @Test
    public void livePanelTalksSnapsAndPlaysBackWhatItStreamed() {
        doorbell();
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, CameraScreensApp.ROUTE_DOORBELL_PANEL)
                .putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "bell1")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DoorBellCameraActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<DoorBellCameraActivity> controller = Robolectric.buildActivity(DoorBellCameraActivity.class, started).setup();
        DoorBellCameraActivity panel = controller.get();
        String live = app.getString(R.string.ipc_status_stream_live);
        // Talk and snapshot are only pressed once the status line reads the live-stream string.
        idleUntil(() -> live.equals(state(panel)));

        // Toggling talk shows as the talk row's subtitle turning to the "on" string.
        panel.onClick(DoorBellCameraActivity.ID_TALK);
        idleUntil(() -> app.getString(R.string.ipc_panel_on).equals(subtitle(panel, DoorBellCameraActivity.ID_TALK)));

        // The camera's snapshot folder; the click below must leave exactly one file in it.
        File snapshots = new File(IPCCameraUtils.recordSnapshotPath("bell1"));
        // Function buttons are keyed by FUNC followed by their icon's drawable resource id, so the
        // id is built the same way here.
        panel.onClick(DoorBellCameraActivity.FUNC + R.drawable.camera_operation_snapshot_selector);
        idleUntil(() -> snapshots.list() != null && snapshots.list().length == 1);

        // the camera recorded its stream on its card while the panel showed it
        panel.onClick(DoorBellCameraActivity.FUNC + R.drawable.camera_operation_playback_selector);
        // The playback screen is started from the panel, so its intent is peeked on the panel's
        // shadow until present, then taken.
        idleUntil(() -> shadowOf(panel).peekNextStartedActivity() != null);
        Intent playbackIntent = shadowOf(panel).getNextStartedActivity();
        assertEquals(DoorBellCameraPlaybackActivity.class.getName(), playbackIntent.getComponent().getClassName());
        // The panel is paused, as it would be with another activity in front, before the playback
        // screen is set up.
        controller.pause();
        ActivityController<DoorBellCameraPlaybackActivity> playbackScreen = Robolectric.buildActivity(DoorBellCameraPlaybackActivity.class, playbackIntent).setup();
        DoorBellCameraPlaybackActivity playback = playbackScreen.get();
        // Once recordings are listed, the first piece has id PIECE + 0; clicking it must turn the
        // status line to the playing string.
        idleUntil(() -> ids(items(playback)).contains(DoorBellCameraPlaybackActivity.PIECE + 0));
        playback.onClick(DoorBellCameraPlaybackActivity.PIECE + 0);
        idleUntil(() -> app.getString(R.string.ipc_playback_playing).equals(state(playback)));
        // Both activities are finished and driven to destroy before tearDown stops the modules and
        // the cloud.
        playback.finish();
        playbackScreen.pause().stop().destroy();
        panel.finish();
        controller.stop().destroy();
    }

    @Test
    public void ringIsAnsweredAndOpensTheBoundLock() {
        JSONObject bell = doorbell();
        // A lock device lock1 in the bell's home, put straight into the cloud's device map.
        JSONObject lock = new JSONObject();
        lock.put("devId", "lock1");
        lock.put("name", "Front lock");
        lock.put("category", "ms");
        lock.put("homeId", bell.getLongValue("homeId"));
        lock.put("productId", "lockProduct");
        lock.put("isOnline", true);
        cloud.devices.put("lock1", lock);
        // Binds the lock to the bell by id; the call screen's open-door action is expected to
        // reach this lock.
        bell.put("boundLocks", new JSONArray());
        bell.getJSONArray("boundLocks").add("lock1");
        AtomicReference<Object> detail = new AtomicReference<>();
        // Loads the home detail so the SDK holds both devices before the call screen opens; await
        // blocks until the callback fills detail.
        TuyaHomeSdk.newHomeInstance(bell.getLongValue("homeId")).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, CameraScreensApp.ROUTE_DOORBELL_CALL)
                .putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "bell1")));
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<DoorBellDirectCameraActivity> controller = Robolectric.buildActivity(DoorBellDirectCameraActivity.class, started).setup();
        DoorBellDirectCameraActivity call = controller.get();
        // The call screen first shows the ringing string.
        idleUntil(() -> app.getString(R.string.ipc_doorbell_ringing).equals(state(call)));

        // Answering adds the open-door item and sets doorbellCall on the bell's cloud record; both
        // are awaited before the door is opened.
        call.onClick(DoorBellDirectCameraActivity.ID_ANSWER);
        idleUntil(() -> ids(items(call)).contains(DoorBellDirectCameraActivity.ID_OPEN_DOOR));
        idleUntil(() -> bell.getString("doorbellCall") != null);
        call.onClick(DoorBellDirectCameraActivity.ID_OPEN_DOOR);
        // the thumb of the slide-to-unlock bar is dragged to its end and let go
        android.view.View thumb = call.findViewById(R.id.cl_thumb);
        // Down is at x 0, move and up at x 5000, y always 0, so the thumb travels 5000 px from its
        // start.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            thumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 0 : 5000, 0, 0));
        }
        // Advances the main looper's clock by 300 ms so work the slider posted with a delay gets
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The unlock arrives in the cloud as the lock's unlockedBy set to the bell's id.
        idleUntil(() -> "bell1".equals(lock.getString("unlockedBy")));

        // Hanging up sets the bell's doorbellCall to stop and finishes the call screen.
        call.onClick(DoorBellDirectCameraActivity.ID_HANG_UP);
        idleUntil(() -> "stop".equals(bell.getString("doorbellCall")));
        assertTrue(call.isFinishing());
    }
}
