/*
 * Builds FamilyHomeActivity against the cloud server and checks what its lighting home tab shows
 * in several account states. The states are a project made through the cloud, no project, an
 * expired plan, areas holding lamps, sub-areas, lamps outside any area, and a recreated screen.
 * Each test logs in and fills cloud tables such as projects, plans keyed by uid, homes and
 * devices. It then builds the screen and polls with waitFor until a list or dialog reaches the
 * expected state. tearDown finishes the screen, clears the chosen family in the family service and
 * stops the cloud. AreaCombinationRouteTest also uses waitFor.
 */
package com.tuya.smart.lighting.homepage;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.SceneAndTimerTest.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.homepage.ui.activity.AreaCombinationListActivity;
import com.tuya.smart.lighting.homepage.ui.activity.AreaControlListActivity;
import com.tuya.smart.lighting.homepage.ui.dialog.AreaDpControlDialog;
import com.tuya.smart.lighting.homepage.ui.fragment.DeviceListFragment;
import com.tuya.smart.lighting.homepage.ui.fragment.EmptyProjectFragment;
import com.tuya.smart.lighting.homepage.ui.fragment.LightingHomePageFragment;
import com.tuya.smart.lighting.project.view.CreateProjectActivity;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The home screen shows the lighting home tab that tab_config.json names: LightTabGetter finds the
 * registered lighting service, whose fragment shows the current project or, without one, the
 * empty-project screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LightingHomeTabTest {
    private CloudServer cloud;
    /**
     * Set by the tests that build the home screen so that tearDown can finish and destroy it; it
     * stays null otherwise.
     */
    private ActivityController<FamilyHomeActivity> homeScreen;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        // leaving the screen lets go of the project and area observers it registered
        if (homeScreen != null) {
            homeScreen.get().finish();
            homeScreen.destroy();
        }
        // the chosen project outlives the test in the family service; later tests start without one
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // Id 0 with an empty name leaves no family chosen.
        family.shiftCurrentFamily(0, "");
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void homeScreenShowsTheUsersProjectInTheLightingTab() {
        SceneAndTimerTest.login();
        // the project was made on another phone: after login it is the first (and only) one of the user
        CloudSupport.call(cloud, "tuya.m.location.add", TuyaHomeSdk.getUserInstance().getUser().getSid(), "name", "Office");
        cloud.projectConfigs.add(JSON.parseObject("{\"projectType\":1,\"projectTypeName\":\"Office\","
                + "\"spaceAttributes\":[{\"id\":1,\"name\":\"Floor\"},{\"id\":2,\"name\":\"Room\"}],"
                + "\"validationConditions\":{\"project_name\":{\"min\":1,\"max\":20}}}"));
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity home = homeScreen.get();
        // The first fragment of the home screen is expected to be the tab that tab_config.json
        // names.
        Fragment tab = home.getSupportFragmentManager().getFragments().get(0);
        assertTrue(tab instanceof LightingHomePageFragment);
        TextView projectName = tab.getView().findViewById(R.id.tv_project_name);
        // The project name loads asynchronously; contentEquals compares the CharSequence without
        // needing a String.
        waitFor(() -> "Office".contentEquals(projectName.getText()));
        assertEquals("Office", projectName.getText().toString());
    }

    @Test
    public void homeScreenWithoutProjectShowsTheEmptyProjectScreen() {
        SceneAndTimerTest.login();
        // the user has no project
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        // The empty-project screen is a dialog, so it appears as ShadowDialog's latest dialog
        // rather than as an activity.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EmptyProjectFragment);
        Dialog empty = ShadowDialog.getLatestDialog();
        assertTrue(empty.isShowing());
    }

    @Test
    public void emptyProjectScreenOffersTheProjectTypesToCreate() {
        SceneAndTimerTest.login();
        cloud.combos.put(TuyaHomeSdk.getUserInstance().getUser().getUid(), JSON.parseObject("{\"comboStatus\":3}"));
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EmptyProjectFragment);
        Dialog empty = ShadowDialog.getLatestDialog();
        empty.findViewById(R.id.tv_operation).performClick();
        // the project service's choose dialog lists the cloud's two types; the second (outdoor) opens its creation
        waitFor(() -> ShadowDialog.getLatestDialog() != empty);
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.aci_child).performClick();
        // Other activities may have been started first, so intents are skipped until one targets
        // CreateProjectActivity. If none does, create ends as null and the test fails on the next
        // line.
        Intent create = shadowOf(homeScreen.get()).getNextStartedActivity();
        while (create != null && !CreateProjectActivity.class.getName().equals(create.getComponent().getClassName())) {
            create = shadowOf(homeScreen.get()).getNextStartedActivity();
        }
        // The default of -1 makes a missing project_type extra fail the assertion.
        assertEquals(1, create.getIntExtra("project_type", -1));
    }

    @Test
    public void longPressOnAnAreaOpensItsDimmingDialogWhoseSwitchReachesTheLights() {
        long homeId = SceneAndTimerTest.loginWithHome();
        cloud.combos.put(TuyaHomeSdk.getUserInstance().getUser().getUid(), JSON.parseObject("{\"comboStatus\":3}"));
        AtomicReference<Object> hall = new AtomicReference<>();
        TuyaLightingKitSDK.getInstance().getLightingAreaManager().createArea(homeId, 0, "Hall", 1, new Result<>(hall));
        long hallId = ((SimpleAreaBean) await(hall)).getAreaId();
        // the project is controlled through the cloud; the area's quick switch is on, and a light stands in it
        cloud.homes.get(homeId).put("controlMode", "remote");
        // The home's first area is the Hall made just above, since it is the only one.
        cloud.homes.get(homeId).getJSONArray("areas").getJSONObject(0).put("quickSwitchStatus", 1);
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "hallLamp");
        lamp.put("homeId", homeId);
        lamp.put("areaId", hallId);
        lamp.put("parentCategory", "zm");
        // The lamp's switch is dp "20", so the dialog's switch should write true under that id.
        lamp.put("schema", "[{\"id\":\"20\",\"code\":\"switch_led\"}]");
        cloud.devices.put("hallLamp", lamp);
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        RecyclerView areas = homeScreen.get().findViewById(R.id.rv_device_list);
        waitFor(() -> areas.getChildCount() > 0);

        // A long press on the row's cl_parent opens the dimming dialog. The test waits for a
        // dialog holding iv_dev_switch because an earlier dialog may still be the latest.
        areas.getChildAt(0).findViewById(R.id.cl_parent).performLongClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_dev_switch) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dev_switch).performClick();
        waitFor(() -> lamp.getJSONObject("dps") != null);
        assertEquals(Boolean.TRUE, lamp.getJSONObject("dps").get("20"));
    }

    @Test
    public void anOpenDimmingDialogClosesWhenTheScreenIsMadeAnew() {
        long homeId = SceneAndTimerTest.loginWithHome();
        cloud.combos.put(TuyaHomeSdk.getUserInstance().getUser().getUid(), JSON.parseObject("{\"comboStatus\":3}"));
        AtomicReference<Object> hall = new AtomicReference<>();
        TuyaLightingKitSDK.getInstance().getLightingAreaManager().createArea(homeId, 0, "Hall", 1, new Result<>(hall));
        long hallId = ((SimpleAreaBean) await(hall)).getAreaId();
        cloud.homes.get(homeId).put("controlMode", "remote");
        cloud.homes.get(homeId).getJSONArray("areas").getJSONObject(0).put("quickSwitchStatus", 1);
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "hallLamp");
        lamp.put("homeId", homeId);
        lamp.put("areaId", hallId);
        lamp.put("parentCategory", "zm");
        lamp.put("schema", "[{\"id\":\"20\",\"code\":\"switch_led\"}]");
        cloud.devices.put("hallLamp", lamp);
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        RecyclerView areas = homeScreen.get().findViewById(R.id.rv_device_list);
        waitFor(() -> areas.getChildCount() > 0);
        areas.getChildAt(0).findViewById(R.id.cl_parent).performLongClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_dev_switch) != null);

        // the screen is made anew with the dialog open, as after a rotation
        homeScreen.recreate();
        // Runs the posted work of the new screen before its fragments are checked for a restored
        // AreaDpControlDialog.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : homeScreen.get().getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof AreaDpControlDialog);
        }
    }

    @Test
    public void theNotAssignAreaRowListsTheLampsInNoArea() {
        long homeId = SceneAndTimerTest.loginWithHome();
        cloud.combos.put(TuyaHomeSdk.getUserInstance().getUser().getUid(), JSON.parseObject("{\"comboStatus\":3}"));
        AreaCombinationRouteTest.areaWithLamps(cloud, homeId, "hallLamp", "looseLamp");
        // the second lamp was taken out of its area again
        cloud.devices.get("looseLamp").put("areaId", 0L);
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        RecyclerView areas = homeScreen.get().findViewById(R.id.rv_device_list);
        waitFor(() -> areas.getChildCount() == 2);
        assertEquals("Devices: 1", ((TextView) areas.getChildAt(0).findViewById(R.id.tv_total_device)).getText().toString());

        // the last row, "Not in an area", opens the project's own area
        areas.getChildAt(1).findViewById(R.id.cl_parent).performClick();
        Intent opened = shadowOf(homeScreen.get()).getNextStartedActivity();
        // The row passes the project's own id as areaId, inside the intent's Bundle extra named
        // "bundle".
        assertEquals(homeId, opened.getBundleExtra("bundle").getLong("areaId"));
        ActivityController<AreaCombinationListActivity> screen = Robolectric.buildActivity(AreaCombinationListActivity.class, opened).setup();
        DeviceListFragment devices = (DeviceListFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        // The device list is the first fragment of this screen, and it should hold only the lamp
        // outside any area.
        waitFor(() -> AreaCombinationRouteTest.count(devices.getView().findViewById(R.id.swipe_layout_device_list)) == 1);
        assertEquals(1, AreaCombinationRouteTest.count(devices.getView().findViewById(R.id.swipe_layout_device_list)));
        screen.get().finish();
        screen.destroy();
    }

    @Test
    public void anAreaWithSubAreasListsThem() {
        long homeId = SceneAndTimerTest.loginWithHome();
        cloud.combos.put(TuyaHomeSdk.getUserInstance().getUser().getUid(), JSON.parseObject("{\"comboStatus\":3}"));
        long hallId = AreaCombinationRouteTest.areaWithLamps(cloud, homeId, "hallLamp");
        AtomicReference<Object> desk = new AtomicReference<>();
        // Desk's parent is the Hall, so a tap on the Hall row opens AreaControlListActivity, which
        // lists Desk as its one sub-area.
        TuyaLightingKitSDK.getInstance().getLightingAreaManager().createArea(homeId, hallId, "Desk", 2, new Result<>(desk));
        await(desk);
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        RecyclerView areas = homeScreen.get().findViewById(R.id.rv_device_list);
        waitFor(() -> areas.getChildCount() > 0);

        areas.getChildAt(0).findViewById(R.id.cl_parent).performClick();
        Intent opened = shadowOf(homeScreen.get()).getNextStartedActivity();
        ActivityController<AreaControlListActivity> screen = Robolectric.buildActivity(AreaControlListActivity.class, opened).setup();
        RecyclerView subAreas = screen.get().findViewById(R.id.rv_device_list);
        waitFor(() -> subAreas.getChildCount() == 1);
        assertEquals("Desk", ((TextView) subAreas.getChildAt(0).findViewById(R.id.tv_area_name)).getText().toString());
        screen.get().finish();
        screen.destroy();
    }

    @Test
    public void anExpiredPlanIsShownOnceAndATabSwitchKeepsTheHomeTab() {
        SceneAndTimerTest.loginWithHome();
        // the account's plan has run out
        cloud.combos.put(TuyaHomeSdk.getUserInstance().getUser().getUid(), JSON.parseObject("{\"comboStatus\":4}"));
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity home = homeScreen.get();
        RecyclerView areas = home.findViewById(R.id.rv_device_list);

        // while the home loads, the user looks at the Me tab and comes back: the home tab is the one it was
        ViewGroup tabs = home.findViewById(com.tuya.smart.appshell.R.id.appshell_tab_bar);
        // Tab index 2 and then 0, idling after each click so that the fragment transactions run
        // before the next step.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> !expiredShown().isEmpty());
        // The same RecyclerView instance means that the home tab's view was kept, not rebuilt. The
        // count of 1 means that the expired-plan dialog was shown once.
        assertSame(areas, home.findViewById(R.id.rv_device_list));
        assertEquals(1, expiredShown().size());
    }

    @Test
    public void aRecreatedHomeScreenShowsTheHomeTabOnce() {
        SceneAndTimerTest.loginWithHome();
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        // the screen is made anew, as after a rotation or a return to a killed app
        homeScreen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment fragment : homeScreen.get().getSupportFragmentManager().getFragments()) {
            // Counts visible fragments in the fl_main container, where exactly one home tab is
            // expected.
            if (fragment.getId() == com.tuya.smart.appshell.R.id.fl_main && !fragment.isHidden()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    /** Each showing of the expired-plan dialog. */
    private static List<Dialog> expiredShown() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View title = dialog.getWindow().getDecorView().findViewById(com.tuya.smart.uispecs.R.id.tv_title);
            if (title instanceof TextView && "Plan expired".contentEquals(((TextView) title).getText())) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /**
     * Polls for up to 10 s of real time. Each round advances the main looper's clock by 100 ms and
     * then sleeps 10 ms so that background answers can arrive. It returns without failing on
     * timeout, so callers assert afterwards, and an interrupt becomes an AssertionError.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
