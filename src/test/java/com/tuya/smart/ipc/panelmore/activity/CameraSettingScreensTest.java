/*
 * Opens each settings sub-screen directly with a camera intent, bypassing the router, and checks
 * what reaches the camera's data points. open() builds and sets up the activity and keeps its
 * controller. tearDown then finishes and destroys every opened screen before stopping the cloud,
 * so the tests do no cleanup of their own. Each test creates a camera with only the data points
 * its screen reads. It acts through the screen's handlers, dialogs or views, then waits on the
 * cloud's stored values or on the screen finishing.
 */
package com.tuya.smart.ipc.panelmore.activity;

import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.ipc.camera.ui.R;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The settings sub-screens against the camera stand-in: a choice that the camera takes, the
 * detection schedule and its same-day rule, the detection area, the memory card format and the
 * ONVIF password that the camera checks.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingScreensTest {
    private CloudServer cloud;
    /**
     * Controllers of the screens this test opened, in opening order. tearDown ends each one,
     * including screens that already finished themselves.
     */
    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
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
     * BaseListActivity.cameraIntent supplies the intent a route would build, so the screen starts
     * for devId without going through UrlRouter.
     */
    private <T extends Activity> T open(Class<T> screen, String devId) {
        Intent intent = BaseListActivity.cameraIntent(RuntimeEnvironment.getApplication(), screen, devId);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Looks up the CheckItem row with the given id. A missing row, or a row of another kind,
     * counts as unticked.
     */
    private static boolean ticked(BaseListActivity screen, String id) {
        for (IDisplayableItem item : screen.mAdapter.getItems()) {
            if (item instanceof CheckItem && id.equals(item.getId())) {
                return ((CheckItem) item).isChecked();
            }
        }
        return false;
    }

    @Test
    public void reversalChoiceIsTakenByTheCamera() {
        JSONObject camera = CameraSettingRouteTest.camera(cloud, "cam3",
                new Object[]{"103", "ipc_image_flip", "enum", "0", "{\"range\":[\"0\",\"1\",\"2\",\"3\"]}"});
        CameraReversalActivity screen = open(CameraReversalActivity.class, "cam3");
        String vertical = "FuncReversalMode2";
        assertFalse(ticked(screen, vertical));
        // Choosing FuncReversalMode2 must set enum data point 103 to "2", one of its range values.
        // The wait on ticked() covers the asynchronous update of the list.
        screen.onChecked(vertical, true);
        idleUntil(() -> ticked(screen, vertical));
        assertEquals("2", camera.getJSONObject("dps").get("103"));
    }

    @Test
    public void scheduleMustEndOnTheSameDay() {
        JSONObject camera = CameraSettingRouteTest.camera(cloud, "cam4",
                new Object[]{"114", "motion_timer_switch", "bool", true},
                new Object[]{"115", "motion_timer_setting", "string", "08:00|18:00"});
        CameraLocalAlarmOpenTimeActivity screen = open(CameraLocalAlarmOpenTimeActivity.class, "cam4");
        // A start after the end crosses midnight: refused with a dialog, nothing sent.
        screen.onClick("start");
        TimePickerDialog start = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 22:00 is after the stored end of 18:00, so this start is refused.
        start.updateTime(22, 0);
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A newer dialog than the picker shows that the refusal dialog appeared.
        assertNotSame(start, ShadowDialog.getLatestDialog());
        // The stored schedule is still the original, so no value was sent.
        assertEquals("08:00|18:00", camera.getJSONObject("dps").get("115"));

        screen.onClick("end");
        TimePickerDialog end = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 23:00 comes after the 08:00 start, so it is accepted. The screen saves and finishes, and
        // the stored value keeps the start|end form in HH:mm.
        end.updateTime(23, 0);
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(screen::isFinishing);
        assertEquals("08:00|23:00", camera.getJSONObject("dps").get("115"));
    }

    @Test
    public void detectionAreaIsSavedOnTheCamera() {
        JSONObject camera = CameraSettingRouteTest.camera(cloud, "cam7",
                new Object[]{"120", "motion_area", "string", "{\"num\":1,\"region0\":{\"x\":10,\"y\":20,\"xlen\":50,\"ylen\":40}}"});
        CameraScreenNapShotActivity screen = open(CameraScreenNapShotActivity.class, "cam7");
        // Saving without moving the area sends the shown region back to data point 120.
        screen.findViewById(R.id.camera_napshot_save).performClick();
        idleUntil(screen::isFinishing);
        JSONObject region = JSON.parseObject(camera.getJSONObject("dps").getString("120")).getJSONObject("region0");
        // The stored area is shown and saved back where it was (within a rounding step).
        assertEquals(10, region.getFloatValue("x"), 1);
        assertEquals(20, region.getFloatValue("y"), 1);
    }

    @Test
    public void formatRunsToTheEndOnTheCamera() {
        JSONObject camera = CameraSettingRouteTest.camera(cloud, "cam5",
                new Object[]{"109", "sd_storge", "string", "31457280|10485760|20971520"},
                new Object[]{"110", "sd_status", "value", 1},
                new Object[]{"111", "sd_format", "bool", false},
                new Object[]{"117", "sd_format_state", "value", 0});
        CameraStorageCardActivity screen = open(CameraStorageCardActivity.class, "cam5");
        // Shows the format confirmation dialog. Pressing its positive button starts the format.
        screen.confirmSDCardFormatDialog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Format progress point 117 must reach 100. By then, format command point 111 must have
        // been set to true.
        idleUntil(() -> Integer.valueOf(100).equals(camera.getJSONObject("dps").get("117")));
        assertEquals(Boolean.TRUE, camera.getJSONObject("dps").get("111"));
        // at 100 % the screen asks for the card's storage again and shows it empty
        String used = "Used";
        idleUntil(() -> {
            // Each check first advances the main looper clock by 500 ms, so the screen's delayed
            // work can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (IDisplayableItem item : screen.mAdapter.getItems()) {
                // Rows are matched by the title Used. If no such row exists yet, the check returns
                // false and the wait goes on.
                if (item instanceof CheckClickItem && used.equals(((CheckClickItem) item).getTitle())) {
                    return "0.00 GB".equals(((CheckClickItem) item).getSubTitle());
                }
            }
            return false;
        });
    }

    @Test
    public void onvifPasswordIsCheckedByTheCamera() {
        JSONObject camera = CameraSettingRouteTest.camera(cloud, "cam6",
                new Object[]{"112", "onvif_change_pwd", "string", ""});
        CameraOnvifChangePwdActivity screen = open(CameraOnvifChangePwdActivity.class, "cam6");
        ((EditText) screen.findViewById(R.id.camera_onvif_current_pwd)).setText("wrong");
        ((EditText) screen.findViewById(R.id.camera_onvif_new_pwd)).setText("newsecret1");
        screen.findViewById(R.id.camera_onvif_confirm).performClick();
        idleUntil(() -> !camera.getJSONObject("dps").getString("112").isEmpty());
        // The camera answers through data point 112 with a JSON object whose res field reads
        // failed. The screen stays open for another try.
        assertEquals("failed", JSON.parseObject(camera.getJSONObject("dps").getString("112")).getString("res"));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.camera_onvif_current_pwd)).setText("admin123");
        // Same new password, now with the current password the camera accepts.
        screen.findViewById(R.id.camera_onvif_confirm).performClick();
        idleUntil(screen::isFinishing);
        // The accepted new password is stored on the device record under onvifPassword, and a
        // success toast is shown.
        assertEquals("newsecret1", camera.getString("onvifPassword"));
        assertEquals(screen.getString(R.string.success), ShadowToast.getTextOfLatestToast());
    }
}
