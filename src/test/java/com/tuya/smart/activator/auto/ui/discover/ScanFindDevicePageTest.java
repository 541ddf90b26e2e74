/*
 * Tests adding a found SIG mesh device, from discovery through to the bind-success page. setUp
 * starts the cloud server, loads module config, logs in with a home and makes that home current;
 * tearDown undoes these steps in reverse order. The flow runs from the pop-up to
 * ScanConfigFindDeviceActivity, then to AddMeshDialogActivity started for a result. That result is
 * handed back to the page, which opens BindSuccessActivity, and the page must finally return the
 * same ids the mesh dialog reported.
 */
package com.tuya.smart.activator.auto.ui.discover;

import static com.tuya.smart.activator.entrance.AddDevicePageTest.until;
import static com.tuya.smart.activator.ui.body.WifiPairingFlowTest.closeScreens;
import static com.tuya.smart.activator.ui.body.WifiPairingFlowTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.BleRadio;
import com.tuya.sdk.sigmesh.fast.SigMeshFastActivator;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.discover.activity.ScanConfigFindDeviceActivity;
import com.tuya.smart.activator.auto.ui.discover.activity.TyDeviceDiscoverActivity;
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshDialogActivity;
import com.tuya.smart.activator.bind.success.ui.BindSuccessActivity;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.valrerix.ble.SigMeshNodeStandIn;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;

/** The discovery pop-up's "add" opens the found-device page, which pairs a found SIG mesh device. */
@RunWith(RobolectricTestRunner.class)
public class ScanFindDevicePageTest {
    /**
     * Created in setUp and stopped in tearDown.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        ModuleConfigLoader.getInstance().load(RuntimeEnvironment.getApplication());
        long homeId = SceneAndTimerTest.loginWithHome();
        // Makes the logged-in home the current family, so the pairing below acts in it.
        family().shiftCurrentFamily(homeId, "Office");
    }

    @After
    public void tearDown() {
        // Screens are closed first, then the family is reset to id 0 with an empty name, and the
        // cloud is stopped last.
        closeScreens();
        family().shiftCurrentFamily(0, "");
        CloudSupport.stopCloud(cloud);
    }

    /**
     * Looks the service up by its interface name on each call and casts the result to
     * AbsFamilyService.
     */
    private static AbsFamilyService family() {
        return (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
    }

    @Test
    public void foundSigMeshDeviceIsAddedThenShownOnTheBindSuccessPage() {
        // Places a SIG mesh node with the factory net and app keys on the BLE radio, at the same
        // MAC the scan bean reports, so the dialog can reach it.
        BleRadio.place(new SigMeshNodeStandIn("DC:23:4D:00:71:01", SigMeshFastActivator.FACTORY_NET_KEY, SigMeshFastActivator.FACTORY_APP_KEY, 0x0101, true));
        SigMeshSearchDeviceBean search = new SigMeshSearchDeviceBean();
        search.setMacAdress("DC:23:4D:00:71:01");
        // The product id is stored as the raw bytes of the string.
        search.setProductId("meshlamp".getBytes());
        DeviceScanConfigBean found = new DeviceScanConfigBean();
        found.setDeviceConfigId("DC:23:4D:00:71:01");
        found.setDeviceConfigName("Mesh lamp");
        // With device type 7, clicking this row starts AddMeshDialogActivity, as the assertion
        // below checks.
        found.setDeviceType(7);
        // The data field holds the search bean as a one-element list of JSON strings.
        found.setData(Collections.singletonList(JSON.toJSONString(search)));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TyDeviceDiscoverActivity.startDiscoverAction(home, Collections.singletonList(found));
        Activity popup = next(home, TyDeviceDiscoverActivity.class);
        // "Add" both finishes the pop-up and starts the found-device page.
        popup.findViewById(R.id.btn_discover_add).performClick();
        assertTrue(popup.isFinishing());
        Activity page = next(popup, ScanConfigFindDeviceActivity.class);

        LinearLayout rows = page.findViewById(R.id.ll_scan_find_items);
        rows.getChildAt(0).performClick();
        // The row click starts the mesh dialog for a result, so the request is read with
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult meshDialog = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(AddMeshDialogActivity.class.getName(), meshDialog.intent.getComponent().getClassName());
        // The dialog is built from the exact intent the page sent, so it sees the same extras.
        Activity dialog = Robolectric.buildActivity(AddMeshDialogActivity.class, meshDialog.intent).setup().get();
        RecyclerView meshRows = dialog.findViewById(R.id.rv_mesh_add);
        // Waits until the dialog lists the one device and its "adding" view is no longer visible.
        until(() -> meshRows.getAdapter().getItemCount() == 1 && dialog.findViewById(R.id.tv_mesh_adding).getVisibility() != View.VISIBLE);
        dialog.findViewById(R.id.btn_mesh_add_done).performClick();
        Intent added = shadowOf(dialog).getResultIntent();
        // success_data is a JSON array of device ids. One node was placed, so exactly one id comes
        // back.
        List<String> devIds = JSON.parseArray(added.getStringExtra("success_data"), String.class);
        assertEquals(1, devIds.size());

        // Hands the dialog's intent back to the page as RESULT_OK for the original request, and
        // the page reacts by starting the bind-success page.
        shadowOf(page).receiveResult(meshDialog.intent, Activity.RESULT_OK, added);
        Intent success = shadowOf(page).getNextStartedActivity();
        assertEquals(BindSuccessActivity.class.getName(), success.getComponent().getClassName());
        Activity successPage = Robolectric.buildActivity(BindSuccessActivity.class, success).setup().get();
        // This done button id comes from the bind-success module's R class, not this module's.
        successPage.findViewById(com.tuya.smart.activator.bind.success.R.id.btn_bind_done).performClick();
        until(page::isFinishing);
        // The page's result carries the same id list the mesh dialog reported.
        assertEquals(devIds, shadowOf(page).getResultIntent().getStringArrayListExtra("config_success_id_list"));
    }
}
