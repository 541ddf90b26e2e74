/*
 * Checks the multi-camera panel. Two cameras are seeded in one home, that home is made current,
 * and the panel route is opened for the second camera. The grid's cells are read through their
 * view holders and polled until each shows its camera's name and live state. The test then presses
 * the snapshot button and drives a tap and a long press on the activity. The cell helper gives an
 * empty string for a position not yet bound, so polling keeps waiting instead of throwing.
 */
package com.tuya.smart.ipc.camera.multipanel;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.ipccamerasdk.IPCTuyaP2PCamera;
import com.tuya.smart.camera.utils.IPCCameraUtils;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.ipc.CameraScreensApp;
import com.tuya.smart.ipc.camera.multipanel.activity.CameraMultiPanelActivity;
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

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A camera's panel (route camera_panel, as DevTypeCheck sends it) is the grid of the home's
 * cameras with that camera focused: each cell connects to its camera and plays; a snapshot is of
 * the focused camera, and a tap moves the focus.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraMultiPanelTest {
    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = CloudSupport.startFrameworkAndCloud();
        // Granted up front so no permission prompt interrupts the grid or the snapshot.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Ends the P2P modules the grid's cells opened before the cloud stops.
        IPCTuyaP2PCamera.deAllModule();
        CloudSupport.stopCloud(cloud);
    }

    /**
     * Returns the text of the first child inside the cell's monitor view, such as "Hall\nLive".
     */
    private static String cell(RecyclerView grid, int position) {
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) ((ViewGroup) holder.itemView.findViewById(R.id.ty_camera_monitor)).getChildAt(0)).getText().toString();
    }

    @Test
    public void gridPlaysTheHomeCamerasAndSnapsTheFocusedOne() {
        // cam1 gets data point 105 (basic_private, false), then category sp, uiType NA and uiName
        // commonCamera.
        JSONObject hall = CameraSettingRouteTest.camera(cloud, "cam1", new Object[]{"105", "basic_private", "bool", false});
        hall.put("name", "Hall");
        hall.getJSONObject("productBean").put("category", "sp");
        hall.put("uiType", "NA");
        hall.put("uiName", "commonCamera");
        hall.put("cameraConfig", JSONObject.parseObject("{\"p2pId\":\"p2p-cam1\",\"password\":\"pw\"}"));
        // Gate starts from Hall's fields and gets its own id, name and p2p config; it has to be
        // put into the cloud's device map here.
        JSONObject gate = hall.clone();
        gate.put("devId", "cam2");
        gate.put("name", "Gate");
        gate.put("cameraConfig", JSONObject.parseObject("{\"p2pId\":\"p2p-cam2\",\"password\":\"pw\"}"));
        cloud.devices.put("cam2", gate);
        long homeId = hall.getLongValue("homeId");
        AtomicReference<Object> detail = new AtomicReference<>();
        // Loads the home detail so both cameras are known before the family service makes this
        // home current under the name Office; await blocks until it arrives.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);
        ((AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName()))
                .shiftCurrentFamily(homeId, "Office");

        // Opened for cam2, so cam2 starts focused and its name becomes the activity title.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, CameraScreensApp.ROUTE_CAMERA_PANEL)
                .putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "cam2")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraMultiPanelActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CameraMultiPanelActivity> panelScreen = Robolectric.buildActivity(CameraMultiPanelActivity.class, started).setup();
        CameraMultiPanelActivity panel = panelScreen.get();
        RecyclerView grid = panel.findViewById(R.id.camera_multi_grid);
        // a page of four: the two cameras and two empty cells, the second row's first cell swapped in
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        // Hall is at position 0 and Gate at 2, each showing its name, a line break and Live.
        idleUntil(() -> cell(grid, 0).equals("Hall\nLive") && cell(grid, 2).equals("Gate\nLive"));
        assertEquals("Gate", panel.getTitle().toString());

        // The snapshot must land in the focused camera's folder, cam2's.
        File snapshots = new File(IPCCameraUtils.recordSnapshotPath("cam2"));
        panel.findViewById(R.id.camera_multi_snapshot).performClick();
        idleUntil(() -> snapshots.list() != null && snapshots.list().length == 1);

        // Tapping cell 0 moves the focus to Hall, and the title changes at once, with no idling.
        panel.onItemClick(0, 0);
        assertEquals("Hall", panel.getTitle().toString());

        // a long press opens the cell's own panel, the one that the panel caller opens for it
        panel.onLongItemClick(0, 0);
        // The started intent names the same multi-panel activity, now carrying cam1's uuid.
        Intent own = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraMultiPanelActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("cam1", own.getStringExtra(UrlRouterUtils.EXTRA_CAMERA_UUID));
        panel.finish();
        panelScreen.pause().stop().destroy();
    }
}
