/*
 * Robolectric tests drive the Bluetooth pairing screens and the lighting home against a test cloud
 * from CloudSupport, with SigMeshNodeStandIn nodes placed on BleRadio and scan adverts put in
 * reach. The first test only follows the reset guide to the scan page and its help link. The next
 * two pair two lamps from the scan page, and the last two start from lamps already recorded in the
 * cloud home's SIG mesh. The last three tests end in panelsSwitchTheLampsOverTheMesh, which opens
 * each lamp's React Native panel and checks that a switch command reaches the node and the cloud
 * record. Mesh cache, family service, search managers and reach lists are shared singletons, so
 * each test's finally block and tearDown undo what it set before the next test runs.
 */
package com.tuya.smart.activator.bluescan.ui;

import static com.tuya.smart.activator.ui.body.WifiPairingFlowTest.closeScreens;
import static com.tuya.smart.activator.ui.body.WifiPairingFlowTest.next;
import static com.tuya.smart.activator.entrance.AddDevicePageTest.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.sdk.ble.BleRadio;
import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshCache;
import com.tuya.sdk.sigmesh.TuyaSigMeshConnect;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.fast.SigMeshFastActivator;
import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.sdk.sigmesh.util.UuidInfo;
import com.tuya.sdk.tuyamesh.blemesh.search.BlueMeshSearch;
import com.tuya.smart.activator.auto.ui.discover.activity.ScanConfigFindDeviceActivity;
import com.tuya.smart.activator.auto.ui.mesh.AddMeshGwDialogTest;
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshGwDialogActivity;
import com.tuya.smart.activator.bind.success.ui.BindSuccessActivity;
import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum;
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;
import com.tuya.smart.activator.bluescan.ui.activity.BlueScanActivity;
import com.tuya.smart.activator.bluescan.ui.activity.DeviceNotFindOrResetActivity;
import com.tuya.smart.activator.bluescan.ui.adapter.BlueScanDeviceAdapter;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.activator.ui.body.api.ActivatorUiBody;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.android.ble.NoRadioBleOperator;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.bleota.presenter.TuyaDevListener;
import com.tuya.smart.bluemesh.MeshGlobalManager;
import com.tuya.smart.bluemesh.manager.SigMeshSearchManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.lighting.homepage.ui.activity.AreaCombinationListActivity;
import com.tuya.smart.lighting.homepage.ui.fragment.DeviceListFragment;
import com.tuya.smart.panel.reactnative.nativehost.IntegratedPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.tuya.smart.panelcaller.PanelCallerServiceTest;
import com.tuya.smart.rnplugin.tyrctpanelmanager.TYRCTPanelManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.valrerix.ble.SigMeshNodeStandIn;
import com.valrerix.cloud.CloudServer;
import com.valrerix.rn.PanelRuntime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BlueScanPageTest {
    /**
     * The cloud for the current test; helpers write catalogue, combo, panel, home and device
     * records straight into its maps, and assertions read its device records back.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // A fresh cloud is started for each test before the module config is loaded, so no cloud
        // records carry over from an earlier test.
        cloud = CloudSupport.startCloud();
        ModuleConfigLoader.getInstance().load(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Open screens are closed and every BleRadio link is dropped before the cloud stops, so
        // the next test starts with none of them.
        closeScreens();
        BleRadio.unlinkAll();
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void bluetoothProductGoesFromItsResetGuideToTheScanPageWhichKeepsItsLinkMode() {
        SceneAndTimerTest.loginWithHome();
        // The catalogue entry carries link mode 7, and the help screen's intent must carry the
        // same 7 back at the end.
        CategoryLevelThirdBean lamp = JSON.parseObject(
                "{\"name\":\"BLE lamp\",\"pid\":\"p-ble\",\"linkModes\":[{\"linkMode\":7}]}", CategoryLevelThirdBean.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The reset guide is started from a bare host activity; next() is then used to get each
        // screen that the previous one started.
        ActivatorUiBody.INSTANCE.launch(host, lamp, null, false, -1);

        Activity reset = next(host, DeviceResetActivity.class);
        reset.findViewById(com.tuya.smart.activator.ui.body.R.id.btn_reset_next).performClick();
        Activity scan = next(reset, BlueScanActivity.class);
        // Idling the main looper runs whatever the scan page posted while it was being set up,
        // before the click on the help link.
        shadowOf(Looper.getMainLooper()).idle();

        // "Can't find it" leads to the reset help of the same link mode.
        scan.findViewById(R.id.tv_no_device_find).performClick();
        // The click is checked through the intent it started rather than a built screen, since
        // only the class name and the "linkmode" extra are asserted.
        Intent help = shadowOf(scan).getNextStartedActivity();
        assertEquals(DeviceNotFindOrResetActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(7, help.getSerializableExtra("linkmode"));
    }

    @Test
    public void sigMeshLampInReachIsListedByItsProductNameAndAddedWithoutWifi() {
        AbsFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = SceneAndTimerTest.loginWithHome();
        // Makes this home the current project, named "Office"; the finally block shifts back to
        // project 0 with an empty name.
        family.shiftCurrentFamily(homeId, "Office");
        // The level-3 item for pid "meshlamp" gives the product name "Mesh lamp" and a schema
        // whose dp "1" is coded switch_led, which both paired devices must show afterwards.
        cloud.activatorCatalog.put("categories", JSON.parseArray("[{\"level1Code\":\"light\",\"level2List\":[{\"level3Items\":"
                + "[{\"name\":\"Mesh lamp\",\"pid\":\"meshlamp\",\"linkModes\":[{\"linkMode\":7}],\"productBean\":{\"id\":\"meshlamp\","
                + "\"schemaInfo\":{\"schemaMap\":{\"1\":{\"id\":\"1\",\"code\":\"switch_led\",\"schemaType\":\"bool\"}}}}}]}]}]"));
        // Both adverts and both nodes are in reach before the scan page opens, so its list fills
        // from them.
        SigMeshNodeStandIn[] lamps = lampsInReach();
        try {
            CategoryLevelThirdBean lamp = JSON.parseObject(
                    "{\"name\":\"Mesh lamp\",\"pid\":\"meshlamp\",\"linkModes\":[{\"linkMode\":7}]}", CategoryLevelThirdBean.class);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ActivatorUiBody.INSTANCE.launch(host, lamp, null, false, -1);
            Activity reset = next(host, DeviceResetActivity.class);
            reset.findViewById(com.tuya.smart.activator.ui.body.R.id.btn_reset_next).performClick();
            Activity scan = next(reset, BlueScanActivity.class);
            RecyclerView list = scan.findViewById(R.id.rv_device_list);
            // A count of 2 is the two lamps put in reach by lampsInReach.
            until(() -> list.getAdapter().getItemCount() == 2);
            // A RecyclerView binds no view holders until it is measured and laid out, so without
            // these two calls findViewHolderForAdapterPosition would return null.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Mesh lamp", ((TextView) row.findViewById(R.id.tv_blue_item_name)).getText().toString());

            // no Wi-Fi is asked for: the lamp joins the home's SIG mesh and the home
            row.findViewById(R.id.btn_blue_item_action).performClick();
            // No activity is started by the row's button; that is how the test sees that no Wi-Fi
            // page came up.
            assertNull(shadowOf(scan).getNextStartedActivity());
            // Only the first row's button was clicked, yet every listed entry must reach
            // DEVICE_COMPLETE_STATE, so that one click has to pair both lamps.
            for (TyDiscoverDeviceData found : ((BlueScanDeviceAdapter) list.getAdapter()).getDataList()) {
                until(() -> found.getDeviceState() == TyDeviceStateEnum.DEVICE_COMPLETE_STATE);
            }
            // both are in the home, named and typed as the catalogue has their product
            for (SigMeshNodeStandIn node : lamps) {
                assertFalse(node.isInDefaultNetwork());
                // Each node is matched to its cloud record by MAC with colons removed and
                // lower-cased, e.g. DC:23:4D:00:71:02 becomes dc234d007102, the form the cloud
                // record stores.
                JSONObject added = cloud.devices.values().stream().filter(d -> node.getMac().replace(":", "").toLowerCase().equals(d.getString("mac"))).findFirst().get();
                assertEquals(homeId, added.getLongValue("homeId"));
                // The device is read from the app's data cache rather than the cloud, so the name
                // and schema checked are what the app loaded for the new device.
                DeviceBean loaded = TuyaHomeSdk.getDataInstance().getDeviceBean(added.getString("devId"));
                assertEquals("Mesh lamp", loaded.getName());
                assertEquals("switch_led", loaded.getSchemaMap().get("1").getCode());
            }
        } finally {
            // Clears the adverts lampsInReach put in reach and drops the current project, so the
            // next test's scan and home start without them.
            NoRadioBleOperator.putInReach(null);
            family.shiftCurrentFamily(0, "");
        }
    }

    @Test
    public void pairedSigMeshLampsKeepTheirProductOnTheHomesReloadAndTheirPanelsSwitchThemOverTheMesh() {
        // the app's start: the mesh manager follows the current project from here
        CloudSupport.startFramework();
        AbsFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = SceneAndTimerTest.loginWithHome();
        family.shiftCurrentFamily(homeId, "Office");
        // The combo record is keyed by the user's uid; projectMeshLampsInReach puts the same
        // comboStatus 3.
        cloud.combos.put(TuyaHomeSdk.getUserInstance().getUser().getUid(), JSON.parseObject("{\"comboStatus\":3}"));
        cloud.activatorCatalog.put("categories", JSON.parseArray("[{\"level1Code\":\"light\",\"level2List\":[{\"level3Items\":"
                + "[{\"name\":\"Mesh lamp\",\"pid\":\"meshlamp\",\"category\":\"dj\",\"linkModes\":[{\"linkMode\":7}],\"productBean\":{\"id\":\"meshlamp\","
                + "\"uiInfo\":{\"type\":\"RN\",\"ui\":\"abc_1.0\",\"phase\":\"release\",\"appRnVersion\":\"5.34\",\"rnFind\":true},"
                + "\"schemaInfo\":{\"schemaMap\":{\"1\":{\"id\":\"1\",\"code\":\"switch_led\",\"schemaType\":\"bool\",\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"}}}}}]}]}]"));
        // The bundle is stored under "abc_1.0", the key the product's uiInfo.ui names, so opening
        // a lamp's panel loads this bundle.
        cloud.panelUis.put("abc_1.0", JSON.parseObject("{\"files\":{\"main.jsbundle\":\"AppRegistry.registerComponent('TuyaRCTApp')\"}}"));
        SigMeshNodeStandIn[] lamps = lampsInReach();
        // The home is set up before pairing, so it is already following the current project when
        // the new mesh is created.
        ActivityController<FamilyHomeActivity> homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        try {
            // from the home of the project without lamps, both lamps are paired on the scan page
            Activity home = homeScreen.get();
            TextView projectName = home.findViewById(com.tuya.smart.lighting.R.id.tv_project_name);
            // Seeing the project name "Office" shows the home has loaded the project shifted to
            // above.
            until(() -> "Office".contentEquals(projectName.getText()));
            // The home is paused and stopped as when the pairing screens cover it; it is restarted
            // and resumed further down to bring it back in front.
            homeScreen.pause().stop();
            ActivatorUiBody.INSTANCE.launch(home, JSON.parseObject(
                    "{\"name\":\"Mesh lamp\",\"pid\":\"meshlamp\",\"linkModes\":[{\"linkMode\":7}]}", CategoryLevelThirdBean.class), null, false, -1);
            Activity reset = next(home, DeviceResetActivity.class);
            reset.findViewById(com.tuya.smart.activator.ui.body.R.id.btn_reset_next).performClick();
            Activity scan = next(reset, BlueScanActivity.class);
            RecyclerView list = scan.findViewById(R.id.rv_device_list);
            until(() -> list.getAdapter().getItemCount() == 2);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            // One click on the first row's action is expected to pair both lamps, which the wait
            // over every list entry below checks.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_blue_item_action).performClick();
            for (TyDiscoverDeviceData found : ((BlueScanDeviceAdapter) list.getAdapter()).getDataList()) {
                until(() -> found.getDeviceState() == TyDeviceStateEnum.DEVICE_COMPLETE_STATE);
            }
            // btn_next leads to the bind-success page, whose done button closes the flow; the wait
            // then needs the scan page itself to be finishing.
            scan.findViewById(R.id.btn_next).performClick();
            next(scan, BindSuccessActivity.class).findViewById(com.tuya.smart.activator.bind.success.R.id.btn_bind_done).performClick();
            until(scan::isFinishing);
            // the phone links to the new mesh without the project chosen again
            String meshId = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean().getSigMeshList().get(0).getMeshId();
            until(() -> TuyaBlueMeshCache.getInstance().getTuyaSigMesh(meshId) != null);

            // back at the home (the lighting lists load again), each lamp's panel switches it over the mesh
            homeScreen.restart().resume();
            panelsSwitchTheLampsOverTheMesh(home, lamps);
        } finally {
            NoRadioBleOperator.putInReach(null);
            // leaveTheLinkedHome also stops the mesh connection and the family-shift observer that
            // startFramework and the home set up.
            leaveTheLinkedHome(homeScreen, family);
        }
    }

    @Test
    public void lampsPairedBeforeTheAppStartedAreLinkedFromTheHomeAndTheirPanelsSwitchThemOverTheMesh() {
        // the app starts logged in, its project holding a SIG mesh with two lamps paired in an earlier run
        CloudSupport.startFramework();
        AbsFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = SceneAndTimerTest.loginWithHome();
        String uid = TuyaHomeSdk.getUserInstance().getUser().getUid();
        // Mesh "mesh77" and its two lamp devices go into the cloud home before the home screen is
        // built, so the home finds a project that already has a mesh.
        SigMeshNodeStandIn[] lamps = projectMeshLampsInReach(homeId, uid);
        // Status reports are kept per device id in a ConcurrentHashMap, so the listener can write
        // while the wait below reads.
        Map<String, Boolean> told = new ConcurrentHashMap<>();
        TuyaDevListener statusListener = new TuyaDevListener() {
            @Override
            public void onStatusChanged(String devId, boolean online) {
                told.put(devId, online);
            }
        };
        // Building the home after the cloud records exist is what the link wait below depends on;
        // no pairing screen is opened in this test.
        ActivityController<FamilyHomeActivity> homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        try {
            // the home links the phone to the mesh, with no pairing and the project not chosen again
            until(() -> TuyaBlueMeshCache.getInstance().getTuyaSigMesh("mesh77") != null);
            // back in front, the app asks for the mesh's state, as MeshCrossActivityLifecycleObserver does (called here: screens
            // that earlier tests left started keep its count above zero): the loaded lamps' own online flags; the link stays
            TuyaSigMeshBean linked = TuyaBlueMeshCache.getInstance().getTuyaSigMesh("mesh77");
            for (int i = 0; i < 2; i++) {
                // The ids are the two devIds projectMeshLampsInReach gave the lamps, vdevsmlamp0
                // and vdevsmlamp1.
                SigMeshSearchManager.getInstance().registerMeshDevListener("vdevsmlamp" + i, statusListener);
            }
            SigMeshSearchManager.getInstance().requestMeshStatus();
            // Because of the && order, the two get() calls run only after two reports have
            // arrived; both lamps must report online.
            until(() -> told.size() == 2 && told.get("vdevsmlamp0") && told.get("vdevsmlamp1"));
            // assertSame shows the status request kept the same mesh bean in the cache rather than
            // replacing it.
            assertSame(linked, TuyaBlueMeshCache.getInstance().getTuyaSigMesh("mesh77"));
            panelsSwitchTheLampsOverTheMesh(homeScreen.get(), lamps);
            // the client stopped, the mesh reads as not linked
            TuyaHomeSdk.getTuyaSigMeshClient().stopClient();
            // The client is stopped only after the panel checks, so those ran with the client
            // still linked.
            assertEquals(MeshClientStatusEnum.DISCONNECTED, TuyaHomeSdk.getTuyaSigMeshClient().getStatus());
        } finally {
            // Both listeners are removed in finally, so a failing wait leaves none registered on
            // the shared search manager.
            for (int i = 0; i < 2; i++) {
                SigMeshSearchManager.getInstance().unregisterMeshDevListener("vdevsmlamp" + i, statusListener);
            }
            // Clears the proxy adverts projectMeshLampsInReach put in reach of the mesh search.
            BlueMeshSearch.putInReach(null, null);
            leaveTheLinkedHome(homeScreen, family);
        }
    }

    @Test
    public void meshGatewayDialogOpenedAndClosedLeavesTheSigMeshLinkedAndThePanelsSwitchingTheLampsOverIt() {
        // the app starts logged in, its project's SIG mesh lamps in reach
        CloudSupport.startFramework();
        AbsFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = SceneAndTimerTest.loginWithHome();
        SigMeshNodeStandIn[] lamps = projectMeshLampsInReach(homeId, TuyaHomeSdk.getUserInstance().getUser().getUid());
        // meshGatewayFound gives one scan result, so the found-device page shows the single row
        // clicked below.
        DeviceScanConfigBean found = AddMeshGwDialogTest.meshGatewayFound();
        ActivityController<FamilyHomeActivity> homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        // Both controllers stay null until built and are set back to null once torn down in the
        // body, so finally closes only screens a failure left open.
        ActivityController<ScanConfigFindDeviceActivity> pageScreen = null;
        ActivityController<AddMeshGwDialogActivity> dialogScreen = null;
        try {
            // Nothing starts until the home has linked mesh77, as in the previous test.
            until(() -> TuyaBlueMeshCache.getInstance().getTuyaSigMesh("mesh77") != null);
            // a mesh gateway found: its row on the found-device page opens the gateway dialog, which stops the classic mesh client
            Activity home = homeScreen.get();
            ScanConfigFindDeviceActivity.openScanFindAction(home, Collections.singletonList(found));
            // Pausing the home, setting up the page from the started intent and then stopping the
            // home follows Android's order when one activity starts another on top of it.
            homeScreen.pause();
            pageScreen = Robolectric.buildActivity(ScanConfigFindDeviceActivity.class, shadowOf(home).getNextStartedActivity()).setup();
            homeScreen.stop();
            Activity page = pageScreen.get();
            ((LinearLayout) page.findViewById(com.tuya.smart.activator.auto.ui.R.id.ll_scan_find_items)).getChildAt(0).performClick();
            dialogScreen = Robolectric.buildActivity(AddMeshGwDialogActivity.class, shadowOf(page).getNextStartedActivity()).setup();
            // Right after the dialog's setup the SIG mesh client must still read CONNECTED.
            assertEquals(MeshClientStatusEnum.CONNECTED, TuyaHomeSdk.getTuyaSigMeshClient().getStatus());
            // the dialog ends (the gateway is out of reach), the page is left: back at the home the lamps are still linked
            until(dialogScreen.get()::isFinishing);
            // The dialog finished itself; pause, stop and destroy then run its remaining lifecycle
            // in order.
            dialogScreen.pause().stop().destroy();
            dialogScreen = null;
            // The page is left in the reverse order: page finished and paused, home restarted and
            // resumed, then the page stopped and destroyed.
            page.finish();
            pageScreen.pause();
            homeScreen.restart().resume();
            pageScreen.stop().destroy();
            pageScreen = null;
            // The client must still read CONNECTED once the home is back in front, before the
            // panels use it.
            assertEquals(MeshClientStatusEnum.CONNECTED, TuyaHomeSdk.getTuyaSigMeshClient().getStatus());
            panelsSwitchTheLampsOverTheMesh(home, lamps);
        } finally {
            // Arrays.asList takes the null entries, and the null check skips controllers the body
            // already tore down.
            for (ActivityController<?> screen : Arrays.asList(dialogScreen, pageScreen)) {
                if (screen != null) {
                    screen.get().finish();
                    screen.destroy();
                }
            }
            BlueMeshSearch.putInReach(null, null);
            leaveTheLinkedHome(homeScreen, family);
        }
    }

    /** Closes the home, takes the phone off the mesh and the project off the family service, as later tests start. */
    private static void leaveTheLinkedHome(ActivityController<FamilyHomeActivity> homeScreen, AbsFamilyService family) {
        // The activity is finished before its controller destroys it.
        homeScreen.get().finish();
        homeScreen.destroy();
        TuyaSigMeshConnect.getInstance().stopConnect();
        // The family-shift observer is unregistered before the shift to project 0, so that last
        // shift reaches no mesh-manager observer.
        MeshGlobalManager.getInstance().unRegisterFamilyShiftObserver();
        family.shiftCurrentFamily(0, "");
    }

    /** The project (on a paid plan) holds a SIG mesh "mesh77" with two lamps paired in an earlier run, both in reach as nodes of it; Bluetooth and location on. */
    private SigMeshNodeStandIn[] projectMeshLampsInReach(long homeId, String uid) {
        cloud.combos.put(uid, JSON.parseObject("{\"comboStatus\":3}"));
        // Stored under "abc_1.0", the key the lamps' uiInfo.ui names, so their panels load this
        // bundle.
        cloud.panelUis.put("abc_1.0", JSON.parseObject("{\"files\":{\"main.jsbundle\":\"AppRegistry.registerComponent('TuyaRCTApp')\"}}"));
        // The same netKey and appKey strings go into the cloud mesh record and into each node, so
        // the keys the phone reads from the cloud match the nodes' keys.
        String netKey = "00112233445566778899aabbccddeeff";
        String appKey = "ffeeddccbbaa99887766554433221100";
        // nextNodeId is 4 because the two lamps take node ids 2 and 3.
        cloud.homes.get(homeId).put("sigMeshList", JSON.parseArray("[{\"meshId\":\"mesh77\",\"name\":\"sigmesh\",\"homeId\":" + homeId
                + ",\"netWorkkey\":\"" + netKey + "\",\"appkey\":\"" + appKey + "\",\"nextNodeId\":4}]"));
        SigMeshNodeStandIn[] lamps = new SigMeshNodeStandIn[2];
        for (int i = 0; i < 2; i++) {
            // For i = 0 and 1 this gives DC:23:4D:00:71:02 and DC:23:4D:00:71:03, the same MACs
            // lampsInReach uses.
            String mac = "DC:23:4D:00:71:0" + (2 + i);
            JSONObject lamp = JSON.parseObject("{\"name\":\"Mesh lamp\",\"category\":\"dj\",\"productId\":\"meshlamp\",\"meshId\":\"mesh77\",\"bleMesh\":true,"
                    + "\"sigMesh\":true,\"isOnline\":true,\"dps\":{},\"productBean\":{\"id\":\"meshlamp\",\"uiInfo\":{\"type\":\"RN\",\"ui\":\"abc_1.0\","
                    + "\"phase\":\"release\",\"appRnVersion\":\"5.34\",\"rnFind\":true},\"schemaInfo\":{\"schemaMap\":{\"1\":{\"id\":\"1\","
                    + "\"code\":\"switch_led\",\"schemaType\":\"bool\",\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"}}}}}");
            // The device ids vdevsmlamp0 and vdevsmlamp1 are the ones the status test registers
            // listeners for.
            lamp.put("devId", "vdevsmlamp" + i);
            lamp.put("uid", uid);
            lamp.put("homeId", homeId);
            // nodeId is four lower-case hex digits, "0002" and "0003", and the node below gets the
            // same 2 + i as its address.
            lamp.put("nodeId", String.format("%04x", 2 + i));
            // Stored in the cloud's MAC form, e.g. dc234d007102, which the panel checks search
            // for.
            lamp.put("mac", mac.replace(":", "").toLowerCase());
            cloud.devices.put(lamp.getString("devId"), lamp);
            // the lamp is in reach, a node of the project's mesh advertising its proxy service
            lamps[i] = new SigMeshNodeStandIn(mac, netKey, appKey, 2 + i, false);
            BleRadio.place(lamps[i]);
            SearchDeviceBean advert = new SearchDeviceBean();
            advert.setMacAdress(mac);
            // Each lamp is also put in reach of the mesh search, advertising the mesh proxy
            // service UUID.
            BlueMeshSearch.putInReach(advert, UuidInfo.MESH_PROXY_UUID);
        }
        // The two nodes are linked as neighbours once, from lamps[0] to lamps[1].
        lamps[0].addNeighbour(lamps[1]);
        bluetoothAndLocationOn();
        return lamps;
    }

    /** The project's own area lists the lamps; each lamp's row opens its panel, whose switch reaches the lamp over the mesh. */
    private void panelsSwitchTheLampsOverTheMesh(Activity home, SigMeshNodeStandIn[] lamps) {
        RecyclerView areas = home.findViewById(com.tuya.smart.lighting.R.id.rv_device_list);
        // The home's list must show one area, the project's; clicking its row starts the area's
        // device list, built here from the started intent.
        until(() -> areas.getChildCount() == 1);
        areas.getChildAt(0).findViewById(com.tuya.smart.lighting.R.id.cl_parent).performClick();
        ActivityController<AreaCombinationListActivity> devicesScreen = Robolectric.buildActivity(AreaCombinationListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        try {
            Activity listScreen = devicesScreen.get();
            DeviceListFragment devices = null;
            // The loop keeps the last DeviceListFragment among the screen's fragments.
            for (Fragment fragment : devicesScreen.get().getSupportFragmentManager().getFragments()) {
                devices = fragment instanceof DeviceListFragment ? (DeviceListFragment) fragment : devices;
            }
            SwipeToLoadLayout rows = devices.getView().findViewById(com.tuya.smart.lighting.R.id.swipe_layout_device_list);
            // The device rows sit in the SwipeToLoadLayout's target view, and both lamps must be
            // listed before any is opened.
            until(() -> ((RecyclerView) rows.getTargetView()).getAdapter().getItemCount() == 2);
            for (int i = 0; i < lamps.length; i++) {
                SigMeshNodeStandIn node = lamps[i];
                // The cloud record is found by the node's MAC in stored form; loaded is the app's
                // own copy of the same device.
                JSONObject added = cloud.devices.values().stream().filter(d -> node.getMac().replace(":", "").toLowerCase().equals(d.getString("mac"))).findFirst().get();
                DeviceBean loaded = TuyaHomeSdk.getDataInstance().getDeviceBean(added.getString("devId"));
                assertEquals("dj", loaded.getCategory());
                assertEquals("switch_led", loaded.getSchemaMap().get("1").getCode());
                // The click starts the panel's activity; idleUntil returns its intent, and a plain
                // Activity built from that intent hosts the React Native runtime.
                devices.onItemClickListener(added.getString("devId"), i);
                Activity panel = Robolectric.buildActivity(Activity.class,
                        PanelCallerServiceTest.idleUntil(() -> shadowOf(listScreen).getNextStartedActivity())).setup().get();
                PanelRuntime runtime = PanelRuntime.start(panel, new IntegratedPanelReactNativeHost(panel.getApplication(), NativeHostBuilder.build()));
                AtomicReference<Object> sent = new AtomicReference<>();
                // putDpData sends dp "1" as true; the first callback stores its first argument and
                // the second stores TRUE, so the wait passes once sent holds TRUE and the cloud
                // record's dp 1 is true.
                runtime.call(TYRCTPanelManager.NAME, "putDpData", JavaOnlyMap.of("command", JavaOnlyMap.of("1", true)),
                        (Callback) args -> sent.set(args[0]), (Callback) args -> sent.set(Boolean.TRUE));
                // the lamp's status answer reaches the cloud's lamp too
                until(() -> Boolean.TRUE.equals(sent.get()) && added.getJSONObject("dps").getBooleanValue("1"));
                // The node's first command must be addressed to its own mesh address and carry the
                // parameter bytes checked below.
                assertEquals(node.getAddress(), ByteHelper.byte2ToInt(node.getCommands().get(0).getDst()));
                assertArrayEquals(new byte[]{1, 1, 0, 1, 1}, node.getCommands().get(0).getParameters());
                // Each runtime is destroyed before the next lamp's panel opens.
                runtime.destroy();
            }
            // the first lamp's panel opened again and used at once: what the panel's opening reads does not undo the lamp's status
            JSONObject first = cloud.devices.values().stream().filter(d -> lamps[0].getMac().replace(":", "").toLowerCase().equals(d.getString("mac"))).findFirst().get();
            // The first lamp's panel is opened again and switched off at once; the wait needs the
            // cloud record's dp 1 to be false.
            devices.onItemClickListener(first.getString("devId"), 0);
            Activity panel = Robolectric.buildActivity(Activity.class,
                    PanelCallerServiceTest.idleUntil(() -> shadowOf(listScreen).getNextStartedActivity())).setup().get();
            PanelRuntime runtime = PanelRuntime.start(panel, new IntegratedPanelReactNativeHost(panel.getApplication(), NativeHostBuilder.build()));
            AtomicReference<Object> sent = new AtomicReference<>();
            runtime.call(TYRCTPanelManager.NAME, "putDpData", JavaOnlyMap.of("command", JavaOnlyMap.of("1", false)),
                    (Callback) args -> sent.set(args[0]), (Callback) args -> sent.set(Boolean.TRUE));
            until(() -> Boolean.TRUE.equals(sent.get()) && !first.getJSONObject("dps").getBooleanValue("1"));
            // and stays, once what the opening read has landed: in the panel, the app's device and the cloud
            long settled = System.currentTimeMillis() + 1000;
            until(() -> System.currentTimeMillis() > settled);
            // reduce((a, b) -> b) keeps the last dpDataChange event, the state the panel showed
            // last.
            PanelRuntime.Event shown = runtime.getEvents().stream().filter(e -> "dpDataChange".equals(e.name)).reduce((a, b) -> b).get();
            assertEquals(false, ((ReadableMap) shown.data).getBoolean("1"));
            assertEquals(false, TuyaHomeSdk.getDataInstance().getDeviceBean(first.getString("devId")).getDps().get("1"));
            assertEquals(false, first.getJSONObject("dps").get("1"));
            runtime.destroy();
        } finally {
            // The device list screen is closed whether or not an assertion failed.
            devicesScreen.get().finish();
            devicesScreen.destroy();
        }
    }

    /** Two lamps of the factory's network in reach, each in the other's range; the phone's Bluetooth and location are on. */
    private static SigMeshNodeStandIn[] lampsInReach() {
        SigMeshNodeStandIn[] lamps = new SigMeshNodeStandIn[2];
        for (int i = 0; i < 2; i++) {
            String mac = "DC:23:4D:00:71:0" + (2 + i);
            // The search bean holds the MAC and the bytes of "meshlamp" and is sent as the
            // advert's JSON data; the advert's product id is the same pid as the catalogue item.
            SigMeshSearchDeviceBean search = new SigMeshSearchDeviceBean();
            search.setMacAdress(mac);
            search.setProductId("meshlamp".getBytes());
            ScanDeviceBean advert = new ScanDeviceBean();
            advert.setId(mac);
            // The advert's id keeps the colons, while its mac field is the lower-case form without
            // them.
            advert.setMac(mac.replace(":", "").toLowerCase());
            advert.setProviderName("MeshProvider");
            advert.setConfigType("config_type_together_sig");
            advert.setProductId("meshlamp");
            advert.setData(JSON.toJSONString(search));
            NoRadioBleOperator.putInReach(advert);
            // Nodes hold SigMeshFastActivator's factory net and app keys and addresses 0x0101 and
            // 0x0102; the pairing test checks afterwards that neither is in its default network.
            lamps[i] = new SigMeshNodeStandIn(mac, SigMeshFastActivator.FACTORY_NET_KEY, SigMeshFastActivator.FACTORY_APP_KEY, 0x0101 + i, true);
            BleRadio.place(lamps[i]);
        }
        lamps[0].addNeighbour(lamps[1]);
        bluetoothAndLocationOn();
        return lamps;
    }

    /** The phone's Bluetooth and location are on. */
    private static void bluetoothAndLocationOn() {
        // All four conditions are set through Robolectric shadows: BLE feature, adapter enabled,
        // fine location granted and GPS provider enabled.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }
}
