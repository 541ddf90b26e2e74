/*
 * Checks the panel service's Bluetooth, group and universal-panel paths, with the same setup as
 * PanelCallerServiceTest and its shared helpers. The Bluetooth test expects a location-permission
 * request before the panel opens, and the panel to open with the device's uuid once the permission
 * is granted. The group test loads the home's devices, creates groups through the SDK and opens
 * their panel, and an empty group must bring up a dialog instead of a screen. The universal test
 * opens a panel from a bare UiInfo whose bundle the cloud publishes.
 */
package com.tuya.smart.panelcaller;

import static com.tuya.smart.panelcaller.PanelCallerServiceTest.idleUntil;
import static com.tuya.smart.panelcaller.PanelCallerServiceTest.publishRnPanel;
import static com.tuya.smart.panelcaller.PanelCallerServiceTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The Bluetooth, group and universal panel chains of the panel service.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelChainsTest {
    private CloudServer cloud;
    private Activity activity;
    private AbsPanelCallerService service;
    /**
     * homeId is kept because the group and universal tests need the home again after setUp.
     */
    private long homeId;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        homeId = SceneAndTimerTest.loginWithHome();
        Application app = RuntimeEnvironment.getApplication();
        ModuleConfigLoader.getInstance().load(app);
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(homeId, "Office");
        service = MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        service.cancel();
        ((AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName())).shiftCurrentFamily(0, "");
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void offlineBluetoothDeviceAsksForLocationBeforeItsPanelOpens() {
        JSONObject device = publishRnPanel(cloud, "rnTag1");
        // The device is made an offline single-BLE device with a uuid, which is the case where the
        // chain asks for location first.
        device.put("bluetooth", true);
        device.put("singleBle", true);
        device.put("isOnline", false);
        device.put("uuid", "tag-uuid");
        service.goPanelWithCheckAndTip(activity, "rnTag1");
        // The request is recorded by Robolectric. The wait ends once any permission request has
        // been made.
        idleUntil(() -> shadowOf(activity).getLastRequestedPermission());
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with this action, so
        // the queue holds it and not a panel.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // After the grant, goPanel is called again with the device bean read from the SDK's data
        // instance.
        service.goPanel(activity, TuyaHomeSdk.getDataInstance().getDeviceBean("rnTag1"));
        assertEquals("tag-uuid", waitForStart(activity).getStringExtra("ble_address"));
    }

    @Test
    public void groupPanelOpensForItsDevicesAndAnEmptyGroupIsTold() {
        // Both devices are put in the logged-in home so that the home detail loads them.
        publishRnPanel(cloud, "rnHall1").put("homeId", homeId);
        publishRnPanel(cloud, "rnHall2").put("homeId", homeId);
        AtomicReference<Object> detail = new AtomicReference<>();
        // Loading the home detail brings the two devices into the SDK's data instance before the
        // group is made from them.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        idleUntil(detail::get);

        GroupBean hall = TuyaHomeSdk.getDataInstance().getGroupBean(createGroup("Hall", Arrays.asList("rnHall1", "rnHall2")));
        service.goPanel(activity, hall, true);
        Intent started = waitForStart(activity);
        // The group panel is identified by the group id, and the uiPath is the same one the single
        // devices would open with.
        assertEquals(hall.getId(), started.getLongExtra("extra_group_id", -1));
        assertEquals("abc_1.0_5.34", started.getStringExtra("uiPath"));

        GroupBean empty = TuyaHomeSdk.getDataInstance().getGroupBean(createGroup("Empty", Collections.<String>emptyList()));
        // The latest dialog is recorded first, so that assertNotSame proves a new dialog appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        service.goPanel(activity, empty, true);
        // No start is expected here, so the looper is idled once instead of polling with
        // waitForStart.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void universalPanelIsDownloadedByItsUiAndOpened() {
        // Publishing a device only places the "abc_1.0" bundle in the cloud. The device rnUnused
        // itself is never opened.
        publishRnPanel(cloud, "rnUnused");
        UiInfo uiInfo = JSON.parseObject("{\"type\":\"RN\",\"ui\":\"abc_1.0\",\"appRnVersion\":\"5.34\"}", UiInfo.class);
        service.goUniversalPanel(activity, uiInfo, "trace", homeId, null, null);
        Intent started = waitForStart(activity);
        // The productId extra is expected to be "abc", the part of the ui "abc_1.0" before the
        // underscore.
        assertEquals("abc", started.getStringExtra("productId"));
        assertEquals("abc_1.0_5.34", started.getStringExtra("uiPath"));
    }

    private long createGroup(String name, List<String> devIds) {
        AtomicReference<Object> created = new AtomicReference<>();
        // Groups are created with the product id "p1" used by publishRnPanel. The id arrives
        // through the result callback, and the method waits for it before returning.
        TuyaHomeSdk.newWifiGroupInstance().createWifiGroup(homeId, name, "p1", devIds, new SceneAndTimerTest.Result<Long>(created));
        return (Long) idleUntil(created::get);
    }
}
