/*
 * Tests the area screens that the URL router opens. Each test logs in with a home and makes it the
 * current project. It then puts lamps in the cloud's device table and moves them into a new area.
 * Finally it routes with the area's id and builds the activity that the route started. The device
 * and group fragments are taken from that activity's fragment manager. LightingHomeTabTest.waitFor
 * polls their lists until the expected rows appear. The static helpers are public so that
 * LightingHomeTabTest can build its areas and count rows the same way. tearDown lets pending
 * answers in, closes the screen, clears the current project and stops the cloud.
 */
package com.tuya.smart.lighting.homepage;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.SceneAndTimerTest.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.homepage.ui.activity.AreaCombinationListActivity;
import com.tuya.smart.lighting.homepage.ui.activity.DeviceBatchFiltrateActivity;
import com.tuya.smart.lighting.homepage.ui.fragment.DeviceListFragment;
import com.tuya.smart.lighting.homepage.ui.fragment.GroupListFragment;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.panel.reactnative.TYRCTPanelActivity;
import com.tuya.smart.panelcaller.PanelCallerServiceTest;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Route page_project_device_list opens one area's devices, groups and scenes: the device tab lists
 * the area's devices and the group tab its group packs, as the cloud holds them. Route
 * page_set_devices_choose lists the area's devices to choose from.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaCombinationRouteTest {
    private CloudServer cloud;
    /**
     * Set by each test so that tearDown can finish and destroy the screen; it stays null if a test
     * fails before building one.
     */
    private ActivityController<? extends Activity> screen;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        // the screen's lists come in while it is open
        CloudSupport.letAnswersIn();
        if (screen != null) {
            screen.get().finish();
            screen.destroy();
        }
        // The current project is process-wide, so it is reset to id 0 with an empty name so that
        // the next test does not inherit it.
        ProjectManager.getInstance().shiftCurrentProject(0, "");
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void routeListsTheAreasDevicesAndGroupPacks() {
        long projectId = SceneAndTimerTest.loginWithHome();
        // The area screens read their project from the current project, so it is set before
        // routing.
        ProjectManager.getInstance().shiftCurrentProject(projectId, "Office");
        long areaId = areaWithLamps(cloud, projectId, "lampA", "lampB");
        // The group pack is made by calling the cloud method directly with the user's session id,
        // which gives the group tab exactly one item.
        CloudSupport.call(cloud, "tuya.m.cl.group.package.add", TuyaHomeSdk.getUserInstance().getUser().getSid(),
                "areaId", String.valueOf(areaId), "name", "Row 1");

        Intent started = route("page_project_device_list", area(areaId));
        screen = Robolectric.buildActivity(AreaCombinationListActivity.class, started).setup();
        DeviceListFragment devices = fragment(screen.get(), DeviceListFragment.class);
        GroupListFragment groups = fragment(screen.get(), GroupListFragment.class);
        // waitFor returns quietly on timeout, which is why the same counts are asserted again
        // afterwards.
        LightingHomeTabTest.waitFor(() -> count(devices.getView().findViewById(R.id.swipe_layout_device_list)) == 2
                && ((RecyclerView) groups.getView().findViewById(R.id.rv_recycler_view)).getAdapter().getItemCount() == 1);
        assertEquals(2, count(devices.getView().findViewById(R.id.swipe_layout_device_list)));
        assertEquals(1, ((RecyclerView) groups.getView().findViewById(R.id.rv_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aDeviceRowsSwitchTurnsTheLampOn() {
        long projectId = SceneAndTimerTest.loginWithHome();
        ProjectManager.getInstance().shiftCurrentProject(projectId, "Office");
        long areaId = areaWithLamps(cloud, projectId, "lampA", "lampB");

        screen = Robolectric.buildActivity(AreaCombinationListActivity.class, route("page_project_device_list", area(areaId))).setup();
        DeviceListFragment devices = fragment(screen.get(), DeviceListFragment.class);
        // The swipe layout's target view is the RecyclerView of rows. Its getChildCount counts
        // laid-out rows, so a row exists before its switch is tapped.
        RecyclerView rows = (RecyclerView) ((SwipeToLoadLayout) devices.getView().findViewById(R.id.swipe_layout_device_list)).getTargetView();
        LightingHomeTabTest.waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.lighting_home_device_list_switch).performClick();
        // dp "1" is switch_led in the schema that areaWithLamps gives each lamp. The cloud entry
        // gains a dps map only once the switch command reaches it.
        JSONObject lamp = cloud.devices.get("lampA");
        LightingHomeTabTest.waitFor(() -> lamp.getJSONObject("dps") != null);
        assertEquals(Boolean.TRUE, lamp.getJSONObject("dps").get("1"));
    }

    @Test
    public void aSensorRowShowsItsValueByItsScaleWithItsUnit() {
        long projectId = SceneAndTimerTest.loginWithHome();
        ProjectManager.getInstance().shiftCurrentProject(projectId, "Office");
        long areaId = areaWithLamps(cloud, projectId, "sensorA");
        // areaWithLamps first made this device as a lamp. Its product, category, schema and
        // current values are replaced before the screen opens.
        JSONObject sensor = cloud.devices.get("sensorA");
        sensor.put("productId", "pSensor");
        sensor.put("category", "wsdcg");
        // The value property has scale 1 and the unit ℃. The raw 187 below is therefore shown as
        // 187 / 10 = 18.7 followed by the unit, giving "18.7℃".
        sensor.put("schema", "[{\"id\":\"1\",\"code\":\"temp_current\",\"type\":\"obj\",\"mode\":\"ro\",\"iconname\":\"icon-dp_temp\","
                + "\"property\":{\"type\":\"value\",\"min\":-200,\"max\":600,\"step\":1,\"scale\":1,\"unit\":\"\u2103\"}}]");
        sensor.put("dps", JSON.parseObject("{\"1\":187}"));

        screen = Robolectric.buildActivity(AreaCombinationListActivity.class, route("page_project_device_list", area(areaId))).setup();
        DeviceListFragment devices = fragment(screen.get(), DeviceListFragment.class);
        RecyclerView rows = (RecyclerView) ((SwipeToLoadLayout) devices.getView().findViewById(R.id.swipe_layout_device_list)).getTargetView();
        LightingHomeTabTest.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("18.7\u2103", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_dev_sensor_dp1)).getText().toString());
    }

    @Test
    public void batchChoiceGivesBackTheDeviceChosenInTheArea() {
        long projectId = SceneAndTimerTest.loginWithHome();
        ProjectManager.getInstance().shiftCurrentProject(projectId, "Office");
        long areaId = areaWithLamps(cloud, projectId, "lampA", "lampB");
        Bundle bundle = area(areaId);
        // the device to replace: the choice is single
        bundle.putString("devId", "lampA");

        Intent started = route("page_set_devices_choose", bundle);
        screen = Robolectric.buildActivity(DeviceBatchFiltrateActivity.class, started).setup();
        DeviceListFragment devices = fragment(screen.get(), DeviceListFragment.class);
        LightingHomeTabTest.waitFor(() -> count(devices.getView().findViewById(R.id.swipe_layout_device_list)) == 2);
        assertEquals(2, count(devices.getView().findViewById(R.id.swipe_layout_device_list)));
        // as the row's tap reports it
        devices.onItemChooseListener("lampB", 1, true);
        // The next button finishes the chooser and returns the chosen id in the result intent's
        // extra_device_id.
        devices.getView().findViewById(R.id.rv_dev_list_homepage_next).performClick();
        assertTrue(screen.get().isFinishing());
        assertEquals("lampB", shadowOf(screen.get()).getResultIntent().getStringExtra("extra_device_id"));
    }

    @Test
    public void tappedDeviceRowOpensItsProductsPanel() {
        long projectId = SceneAndTimerTest.loginWithHome();
        ProjectManager.getInstance().shiftCurrentProject(projectId, "Office");
        long areaId = areaWithLamps(cloud, projectId, "lampA");
        // The product carries an RN uiInfo whose ui id keys the panel bundle in panelUis, so a tap
        // can load that panel for the device.
        cloud.devices.get("lampA").put("productBean", JSON.parseObject("{\"id\":\"pLight\",\"uiInfo\":{\"type\":\"RN\","
                + "\"ui\":\"abc_1.0\",\"phase\":\"release\",\"appRnVersion\":\"5.34\",\"rnFind\":true}}"));
        cloud.panelUis.put("abc_1.0", JSON.parseObject("{\"files\":{\"main.jsbundle\":\"AppRegistry.registerComponent('TuyaRCTApp')\"}}"));

        screen = Robolectric.buildActivity(AreaCombinationListActivity.class, route("page_project_device_list", area(areaId))).setup();
        DeviceListFragment devices = fragment(screen.get(), DeviceListFragment.class);
        RecyclerView rows = (RecyclerView) ((SwipeToLoadLayout) devices.getView().findViewById(R.id.swipe_layout_device_list)).getTargetView();
        LightingHomeTabTest.waitFor(() -> rows.getChildCount() == 1);
        // a tap on the row itself
        rows.getChildAt(0).performClick();
        // Polls until the screen has started an activity and returns its intent.
        Intent panel = PanelCallerServiceTest.idleUntil(() -> shadowOf(screen.get()).getNextStartedActivity());
        assertEquals(TYRCTPanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("lampA", panel.getStringExtra("devId"));
    }

    /** A new area of the project holding lamps with the given ids. */
    public static long areaWithLamps(CloudServer cloud, long projectId, String... devIds) {
        for (String devId : devIds) {
            JSONObject lamp = new JSONObject();
            lamp.put("devId", devId);
            lamp.put("name", devId);
            lamp.put("homeId", projectId);
            lamp.put("productId", "pLight");
            lamp.put("productName", "Panel light");
            lamp.put("category", "dj");
            lamp.put("isOnline", true);
            lamp.put("schema", "[{\"id\":\"1\",\"code\":\"switch_led\",\"type\":\"obj\",\"schemaType\":\"bool\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}}]");
            cloud.devices.put(devId, lamp);
        }
        TuyaLightingKitSDK kit = TuyaLightingKitSDK.getInstance();
        AtomicReference<Object> area = new AtomicReference<>();
        kit.getLightingAreaManager().createArea(projectId, 0, "Hall", 1, new Result<>(area));
        long areaId = ((SimpleAreaBean) await(area)).getAreaId();
        AtomicReference<Object> moved = new AtomicReference<>();
        kit.newAreaInstance(projectId, areaId).requestPutDeviceInArea(Arrays.asList(devIds), new Result<>(moved));
        await(moved);
        return areaId;
    }

    /** Routes from a plain screen and gives the screen it starts. */
    public static Intent route(String url, Bundle bundle) {
        // A throwaway activity is the source, so its shadow holds only the intent this route
        // started. The result of execute is ignored, so the method returns null if nothing was
        // started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(from, url, bundle));
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Holds only areaId; callers add their own keys, such as devId for the chooser.
     */
    public static Bundle area(long areaId) {
        Bundle bundle = new Bundle();
        bundle.putLong("areaId", areaId);
        return bundle;
    }

    /** The rows of the device list that the fragment adds to its swipe layout. */
    public static int count(SwipeToLoadLayout swipe) {
        // Counts adapter items, which includes rows not yet laid out, unlike
        // RecyclerView.getChildCount.
        return ((RecyclerView) swipe.getTargetView()).getAdapter().getItemCount();
    }

    /**
     * Returns the first fragment of the type, or throws an AssertionError with its simple name.
     * The cast assumes the screen is a FragmentActivity.
     */
    private static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
