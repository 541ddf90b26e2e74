/*
 * Tests AddMeshDialogActivity directly with two SIG mesh search results, of which only one has a
 * node on the radio. A bare scan activity launches the dialog for a result, and the dialog is
 * built from that intent. The test waits until the list is filled and adding has stopped, then
 * presses "done". The returned ids are checked against the cloud server's device record, the
 * home's sigMeshList and the SDK's local device cache.
 */
package com.tuya.smart.activator.auto.ui.mesh;

import static com.tuya.smart.activator.entrance.AddDevicePageTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.BleRadio;
import com.tuya.sdk.ble.core.manager.MeshScanFilter;
import com.tuya.sdk.sigmesh.fast.SigMeshFastActivator;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshDialogActivity;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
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

import java.util.Arrays;
import java.util.List;

/** The scan page's SIG mesh add dialog: the home's mesh is created and the found devices join it. */
@RunWith(RobolectricTestRunner.class)
public class AddMeshDialogTest {
    private CloudServer cloud;
    /**
     * Kept so the test can read this home's record on the cloud server.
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

    /**
     * Serializes a search bean for one MAC with a fixed product id. The dialog's data argument is
     * a JSON list of such strings.
     */
    private static String found(String mac) {
        SigMeshSearchDeviceBean bean = new SigMeshSearchDeviceBean();
        bean.setMacAdress(mac);
        bean.setProductId("meshlamp".getBytes());
        return JSON.toJSONString(bean);
    }

    @Test
    public void foundSigMeshDevicesJoinANewMeshOfTheHomeAndDoneReturnsTheAddedOnes() {
        // Only the ...70:01 node is placed; ...70:09 has no node on the radio.
        BleRadio.place(new SigMeshNodeStandIn("DC:23:4D:00:70:01", SigMeshFastActivator.FACTORY_NET_KEY, SigMeshFastActivator.FACTORY_APP_KEY, 0x0101, true));
        Activity scan = Robolectric.buildActivity(Activity.class).setup().get();
        // A JSON array whose elements are themselves JSON strings.
        String data = JSON.toJSONString(Arrays.asList(found("DC:23:4D:00:70:01"), found("DC:23:4D:00:70:09")));
        // The MAC passed here is echoed back as config_id, and 2048 is used as the request code.
        AddMeshDialogActivity.gotoAddMeshDeviceActivity(scan, data, 0, "DC:23:4D:00:70:01", 2048, MeshScanFilter.CONFIG_TYPE_SIG_TOGETHER);
        ShadowActivity.IntentForResult started = shadowOf(scan).getNextStartedActivityForResult();
        // The dialog is started for a result under the request code that was passed in.
        assertEquals(2048, started.requestCode);

        Activity page = Robolectric.buildActivity(AddMeshDialogActivity.class, started.intent).setup().get();
        RecyclerView rows = page.findViewById(R.id.rv_mesh_add);
        // Both found devices get a row, reachable or not. The wait ends once the "adding" view is
        // hidden.
        until(() -> rows.getAdapter().getItemCount() == 2 && page.findViewById(R.id.tv_mesh_adding).getVisibility() != android.view.View.VISIBLE);

        page.findViewById(R.id.btn_mesh_add_done).performClick();
        Intent result = shadowOf(page).getResultIntent();
        List<String> added = JSON.parseArray(result.getStringExtra("success_data"), String.class);
        // Only the reachable node appears in success_data.
        assertEquals(1, added.size());
        JSONObject inCloud = cloud.devices.get(added.get(0));
        // The dialog created the home's first SIG mesh, and the added device must belong to it.
        String meshId = cloud.homes.get(homeId).getJSONArray("sigMeshList").getJSONObject(0).getString("meshId");
        assertEquals(meshId, inCloud.getString("meshId"));
        // The SDK cache holds the device under the cloud's name.
        assertEquals(inCloud.getString("name"), TuyaHomeSdk.getDataInstance().getDeviceBean(added.get(0)).getName());
        // config_id echoes the MAC passed to gotoAddMeshDeviceActivity.
        assertEquals("DC:23:4D:00:70:01", result.getStringExtra("config_id"));
    }
}
