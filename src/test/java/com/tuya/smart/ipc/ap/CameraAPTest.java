/*
 * Opens the hotspot screen through the URL router and drives it with Robolectric. It checks the
 * screen's fields against data points stored on a camera in the local cloud. After the button and
 * dialog clicks, it checks the JSON the screen writes back into data point 211. The framework and
 * cloud are started for each test, and the test closes its own activity controller at the end.
 */
package com.tuya.smart.ipc.ap;

import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.ipc.ap.activity.CameraAPActivity;
import com.tuya.smart.ipc.camera.ui.R;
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
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Route camera_ap_panel: the camera's hotspot state comes from its data point; a password of
 * letters and digits, after the time-sync question, turns the hotspot on; a short one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraAPTest {
    private CloudServer cloud;
    /**
     * The application used to run the route, to see which activity it started, and to read the
     * expected strings.
     */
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
    public void startsTheHotspotWithAValidPassword() {
        // Data point 210 carries the hotspot state with the name "Cam-AP" and the hotspot off.
        // Data point 211 starts empty and is where the screen's request is expected to land.
        JSONObject camera = CameraSettingRouteTest.camera(cloud, "cam1",
                new Object[]{"210", "ipc_ap_mode", "string", "{\"is_ap\":0,\"ap_ssid\":\"Cam-AP\",\"ap_status\":0}"},
                new Object[]{"211", "ipc_ap_sync_time", "string", ""});

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, UrlRouterUtils.ROUTE_AP_PANEL)
                .putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "cam1")));
        // The router only records an activity start. The screen is built from that same intent, so
        // it receives the camera uuid.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraAPActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CameraAPActivity> controller = Robolectric.buildActivity(CameraAPActivity.class, started).setup();
        CameraAPActivity screen = controller.get();
        EditText ssid = screen.findViewById(R.id.camera_ap_ssid);
        // The name field is filled from data point 210 after setup, so the test waits for it
        // before touching anything.
        idleUntil(() -> "Cam-AP".equals(ssid.getText().toString()));

        EditText pwd = screen.findViewById(R.id.camera_ap_pwd);
        // This may be null if no dialog has been shown yet. assertSame still works then, because
        // any new dialog would differ.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        pwd.setText("short");
        screen.findViewById(R.id.camera_ap_action).performClick();
        // "short" is refused without any dialog: the latest dialog is still the one from before
        // the click.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        pwd.setText("abcd1234");
        screen.findViewById(R.id.camera_ap_action).performClick();
        AlertDialog sync = ShadowAlertDialog.getLatestAlertDialog();
        // The eight-character password of letters and digits is accepted, so a new dialog opens.
        assertNotSame(before, sync);
        sync.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView state = screen.findViewById(R.id.camera_ap_state);
        // Once the request goes through, the state text switches to the formatted "on" string with
        // the hotspot name.
        idleUntil(() -> state.getText().toString().equals(app.getString(R.string.ipc_ap_mode_on, "Cam-AP")));
        // The screen writes its request as a JSON string into data point 211 of the camera record.
        JSONObject sent = JSONObject.parseObject(camera.getJSONObject("dps").getString("211"));
        assertEquals(1, sent.getIntValue("ap_enable"));
        assertEquals("abcd1234", sent.getString("ap_pwd"));
        screen.finish();
        // The test closes the screen itself, because tearDown only stops the cloud.
        controller.pause().stop().destroy();
    }
}
