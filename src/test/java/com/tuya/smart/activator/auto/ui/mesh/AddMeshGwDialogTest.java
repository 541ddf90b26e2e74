/*
 * Checks the mesh-gateway path from the found-device page. Clicking a gateway row starts
 * AddMeshGwDialogActivity with request code 2049. The dialog creates a mesh in the home's meshList
 * and then tries to activate the gateway. No node is placed on the radio, so it finishes with
 * RESULT_CANCELED and the scan bean's id as config_id. meshGatewayFound is public and static, so
 * it can be called from other test classes.
 */
package com.tuya.smart.activator.auto.ui.mesh;

import static com.tuya.smart.activator.entrance.AddDevicePageTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.discover.activity.ScanConfigFindDeviceActivity;
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshGwDialogActivity;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

/**
 * The found-device page's mesh gateway: the dialog creates the home's mesh, then its EZ step runs
 * the gateway's activation; with no radio to reach the gateway it reports the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMeshGwDialogTest {
    private CloudServer cloud;
    /**
     * Kept so the test can read the home's meshList on the cloud server.
     */
    private long homeId;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        ModuleConfigLoader.getInstance().load(RuntimeEnvironment.getApplication());
        homeId = SceneAndTimerTest.loginWithHome();
        family().shiftCurrentFamily(homeId, "Office");
    }

    @After
    public void tearDown() {
        family().shiftCurrentFamily(0, "");
        CloudSupport.stopCloud(cloud);
    }

    private static AbsFamilyService family() {
        return (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
    }

    /** A mesh gateway, as the scan reports it on the found-device page. */
    public static DeviceScanConfigBean meshGatewayFound() {
        // Only the MAC is set, and no BLE node is placed for it in this test.
        SearchDeviceBean search = new SearchDeviceBean();
        search.setMacAdress("DC:23:4D:00:72:01");
        DeviceScanConfigBean found = new DeviceScanConfigBean();
        // The config id differs from the MAC, and it is this id that the dialog returns.
        found.setDeviceConfigId("mesh-gw-1");
        found.setDeviceConfigName("Mesh gateway");
        // With device type 4, the row opens the gateway dialog, as asserted below.
        found.setDeviceType(4);
        found.setData(Collections.singletonList(JSON.toJSONString(search)));
        return found;
    }

    @Test
    public void meshOfTheHomeIsCreatedAndTheUnreachableGatewayIsReportedFailed() {
        DeviceScanConfigBean found = meshGatewayFound();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ScanConfigFindDeviceActivity.openScanFindAction(home, Collections.singletonList(found));
        // The controller is kept so that the page can be destroyed at the end of the test.
        ActivityController<ScanConfigFindDeviceActivity> pageScreen = Robolectric.buildActivity(ScanConfigFindDeviceActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        Activity page = pageScreen.get();

        ((LinearLayout) page.findViewById(R.id.ll_scan_find_items)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(AddMeshGwDialogActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2049, started.requestCode);
        // The controller is kept so the dialog can be destroyed after the checks.
        ActivityController<AddMeshGwDialogActivity> dialogScreen = Robolectric.buildActivity(AddMeshGwDialogActivity.class, started.intent).setup();
        Activity dialog = dialogScreen.get();

        // Waits for the dialog to finish by itself once activation fails.
        until(dialog::isFinishing);
        // Exactly one mesh entry exists in meshList; the SIG dialog test reads sigMeshList
        // instead.
        assertEquals(1, cloud.homes.get(homeId).getJSONArray("meshList").size());
        // Failure is reported as RESULT_CANCELED, yet the result intent still carries config_id.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        assertEquals("mesh-gw-1", shadowOf(dialog).getResultIntent().getStringExtra("config_id"));
        // the finished dialog ends, and with it its presenter: the mesh client's late answers go nowhere
        dialogScreen.destroy();
        // The page is finished before its controller destroys it.
        page.finish();
        pageScreen.destroy();
    }
}
