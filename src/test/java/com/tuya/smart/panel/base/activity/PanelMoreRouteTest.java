/*
 * Robolectric tests that open panel screens through UrlRouter against a cloud server started for
 * each test. Most tests log in to a home, seed JSON into cloud.devices or cloud.groups, fetch the
 * home detail so the SDK cache knows them, then run the route. Robolectric does not launch the
 * started activity, so each test takes the intent the router queued on the application shadow and
 * builds the activity from it. Menus and cloud writes arrive asynchronously, so results are polled
 * with idleUntil, which pumps the main looper. shows searches a view tree for text, and
 * groupMoreScreen seeds a group of pendants and opens its "more" screen.
 */
package com.tuya.smart.panel.base.activity;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.PanelRouter;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.panel.group.activity.GroupDeviceTypeActivity;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.uispecs.component.controller.GroupDeviceListWidget;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Route panel_more opens a device's "more" screen, which lists the menu that the use case builds
 * from the device; its offline reminder switch is stored in the cloud. The group routes open the
 * group screens with the extras they read; a group made from a device holds every device ticked.
 * A group's "more" screen counts the group's devices and, after a rename from its header, shows
 * the new name.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelMoreRouteTest {
    /**
     * The server for the current test. Tests write device and group JSON into its maps and read
     * back what the screens changed there.
     */
    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A new server is started here and stopped in tearDown, so no cloud data carries from one
        // test to the next.
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        // Shifts the current family to id 0 with an empty name before stopping the cloud, so the
        // home a test shifted to does not remain selected in the next test.
        family().shiftCurrentFamily(0, "");
        CloudSupport.stopCloud(cloud);
    }

    /**
     * Looks the family service up in the microservice registry by its interface name. Tests shift
     * the current family through it so that home-scoped screens see the seeded home.
     */
    private static AbsFamilyService family() {
        return MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
    }

    @Test
    public void moreScreenSwitchesTheOfflineReminder() {
        // loginWithHome returns the id of the home it made. Shifting the family to it makes that
        // home current for the screens.
        long homeId = SceneAndTimerTest.loginWithHome();
        family().shiftCurrentFamily(homeId, "Office");
        JSONObject plug = new JSONObject();
        plug.put("devId", "plug1");
        plug.put("name", "Desk plug");
        plug.put("homeId", homeId);
        // The plug exists only in the cloud until the home detail below is fetched. The poll at
        // the end reads this same object, so it sees what the cloud writes into the stored entry.
        cloud.devices.put("plug1", plug);
        AtomicReference<Object> detail = new AtomicReference<>();
        // HomeResult fills detail when the fetch answers, and await blocks until it is set, so the
        // device is cached before the route runs.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, PanelRouter.ACTIVITY_PANEL_MORE)
                .putString(PanelRouter.EXTRA_PANEL_DEV_ID, "plug1")
                .putString(PanelRouter.EXTRA_PANEL_NAME, "Desk plug")));
        // Pops the intent the router started. The activity is not created until buildActivity runs
        // on this intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        // the lighting home, once up, puts its own "more" screen in place of this one
        assertEquals(DevPanelMoreActivity.screenClass().getName(), started.getComponent().getClassName());
        ActivityController<DevPanelMoreActivity> controller = Robolectric.buildActivity(DevPanelMoreActivity.class, started).setup();
        DevPanelMoreActivity screen = controller.get();

        AtomicReference<Switch> reminder = new AtomicReference<>();
        // The menu is built asynchronously. The poll scans only the direct children of mMenuList,
        // keeps the last Switch it finds, and stops once any switch row exists.
        idleUntil(() -> {
            for (int i = 0; i < screen.mMenuList.getChildCount(); i++) {
                View row = screen.mMenuList.getChildAt(i);
                if (row instanceof Switch) {
                    reminder.set((Switch) row);
                }
            }
            return reminder.get() != null;
        });
        assertTrue(shows(screen.mMenuList, "Desk plug"));
        // Checking the switch should store the reminder in the cloud. The poll waits until the
        // plug's quickFunctions object holds a true value under any key.
        reminder.get().setChecked(true);
        idleUntil(() -> plug.getJSONObject("quickFunctions") != null
                && plug.getJSONObject("quickFunctions").values().contains(Boolean.TRUE));
        screen.finish();
        // Drives the lifecycle down to destroy so the screen's listeners do not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void deviceInfoScreenListsTheDevicesMac() {
        // A plain login with no home is enough here, because the info screen reads the device by
        // id.
        SceneAndTimerTest.login();
        JSONObject plug = new JSONObject();
        plug.put("devId", "plug2");
        plug.put("name", "Desk plug");
        plug.put("mac", "dc234d007103");
        cloud.devices.put("plug2", plug);

        // This route takes its device id under the literal key "intent_devid" rather than a
        // PanelRouter constant.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, PanelRouter.ACTIVITY_DEVICE_INFO).putString("intent_devid", "plug2")));
        ActivityController<DevInfoActivity> controller = Robolectric.buildActivity(DevInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        DevInfoActivity screen = controller.get();
        // Searches the whole decor view, because the mac may appear in any row of the screen.
        idleUntil(() -> shows(screen.getWindow().getDecorView(), "dc234d007103"));
        screen.finish();
        controller.pause().stop().destroy();
    }

    /** Whether a text view under view shows text (as part of its row). */
    private static boolean shows(View view, String text) {
        // Depth first: every child of a ViewGroup is tried before the view itself. A match is
        // containment, so a row reading "Desk plug (Office)" matches "Desk plug". A null view
        // fails both instanceof checks and yields false.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return view instanceof TextView && ((TextView) view).getText().toString().contains(text);
    }

    @Test
    public void aGroupMadeFromADeviceHoldsBothTickedDevices() {
        long homeId = SceneAndTimerTest.loginWithHome();
        family().shiftCurrentFamily(homeId, "Office");
        // lampA and lampB share product wifilamp and are online. They are the candidates the group
        // list should offer.
        for (String id : new String[]{"lampA", "lampB"}) {
            JSONObject lamp = new JSONObject();
            lamp.put("devId", id);
            lamp.put("name", "Desk " + id);
            lamp.put("productId", "wifilamp");
            lamp.put("homeId", homeId);
            lamp.put("isOnline", true);
            cloud.devices.put(id, lamp);
        }
        // lampC has another product and no online flag, so it should stay out of both lists.
        JSONObject other = new JSONObject();
        other.put("devId", "lampC");
        other.put("productId", "otherlamp");
        other.put("homeId", homeId);
        cloud.devices.put("lampC", other);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);

        Bundle add = new Bundle();
        add.putString("extra_dev_id", "lampA");
        // Passing a device id makes the group route start a new group from that device.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, PanelRouter.ACTIVITY_GROUP, add)));
        ActivityController<GroupDeviceListActivity> controller = Robolectric.buildActivity(GroupDeviceListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible();
        GroupDeviceListActivity screen = controller.get();
        // the user ticks both devices of the list, then saves under the offered name
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Exactly two rows are expected, so lampC must not be listed.
        idleUntil(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        // The first confirm opens the naming dialog, and that dialog's own confirm saves the
        // group.
        screen.findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Done once any cloud group lists two device ids.
        idleUntil(() -> cloud.groups.values().stream().anyMatch(group -> group.getJSONArray("devIds").size() == 2));

        // editing the group (once the app has the made group) offers the devices of its product only
        long groupId = cloud.groups.values().iterator().next().getLongValue("id");
        // The editor reads the group from the SDK cache, so the test waits until the cache holds
        // it.
        idleUntil(() -> TuyaHomeSdk.getDataInstance().getGroupBean(groupId) != null);
        Bundle edit = new Bundle();
        edit.putLong("extra_group_id", groupId);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, PanelRouter.ACTIVITY_GROUP, edit)));
        ActivityController<GroupDeviceListActivity> editorScreen = Robolectric.buildActivity(GroupDeviceListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible();
        GroupDeviceListActivity editor = editorScreen.get();
        RecyclerView offered = editor.findViewById(R.id.rv_list);
        idleUntil(() -> offered.getChildCount() > 0);
        // Counts adapter items rather than laid-out children, so rows off screen are also counted.
        assertEquals(2, offered.getAdapter().getItemCount());
        editor.finish();
        editorScreen.pause().stop().destroy();
        screen.finish();
        controller.pause().stop().destroy();
    }

    @Test
    public void aListedLampSwitchedOffShowsItsSwitchOffInTheUispecsGroupList() {
        long homeId = SceneAndTimerTest.loginWithHome();
        family().shiftCurrentFamily(homeId, "Office");
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "lampD");
        lamp.put("name", "Desk lampD");
        lamp.put("productId", "pLight");
        lamp.put("homeId", homeId);
        lamp.put("isOnline", true);
        // The schema declares dp "1" as the boolean switch_led, and dps starts it as true.
        lamp.put("schema", "[{\"id\":\"1\",\"code\":\"switch_led\",\"type\":\"obj\",\"schemaType\":\"bool\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}}]");
        JSONObject on = new JSONObject();
        on.put("1", true);
        lamp.put("dps", on);
        cloud.devices.put("lampD", lamp);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);
        // The widget sits on a bare activity. The null and true arguments are passed as they
        // stand.
        GroupDeviceListWidget list = new GroupDeviceListWidget(Robolectric.buildActivity(Activity.class).setup().get(), null, true);
        GroupDeviceBean listed = new GroupDeviceBean();
        listed.setDevId("lampD");
        list.addDeviceList(Collections.singletonList(listed));
        // addDeviceList fills its data asynchronously, so the test waits for the single entry.
        idleUntil(() -> list.getAllDataList().size() == 1);
        assertEquals(com.tuya.smart.lighting.uispecs.commerciallighting.R.drawable.uispecs_switch_on,
                list.getAllDataList().get(0).getRightIconResId());
        // Counts onChanged calls on the list's adapter, so the wait below requires an actual
        // redraw and not just changed data.
        AtomicInteger redrawn = new AtomicInteger();
        ((RecyclerView) list.getInflate().findViewById(com.tuya.smart.lighting.uispecs.commerciallighting.R.id.rv_list))
                .getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        redrawn.incrementAndGet();
                    }
                });

        // the lamp is switched off from its panel
        TuyaHomeSdk.newDeviceInstance("lampD").publishDps("{\"1\":false}", null);
        idleUntil(() -> redrawn.get() > 0 && list.getAllDataList().get(0).getRightIconResId()
                == com.tuya.smart.lighting.uispecs.commerciallighting.R.drawable.uispecs_switch_off);
        // onDestroy lets the widget release what it registered.
        list.onDestroy();
    }

    @Test
    public void aGroupsMoreScreenCountsItsDevices() {
        long homeId = SceneAndTimerTest.loginWithHome();
        family().shiftCurrentFamily(homeId, "Office");
        // Three pendants in group 7301, so the edit-devices row should count 3.
        ActivityController<? extends GroupPanelMoreActivity> more = groupMoreScreen(homeId, 7301L, "Atrium pendants", "pendA", "pendB", "pendC");
        GroupPanelMoreActivity screen = more.get();

        String editDevices = app.getString(R.string.group_edit_devices);
        AtomicReference<String> row = new AtomicReference<>();
        // Keeps the text of the last direct child whose text starts with the edit-devices label.
        idleUntil(() -> {
            for (int i = 0; i < screen.mMenuList.getChildCount(); i++) {
                View child = screen.mMenuList.getChildAt(i);
                if (child instanceof TextView && ((TextView) child).getText().toString().startsWith(editDevices)) {
                    row.set(((TextView) child).getText().toString());
                }
            }
            return row.get() != null;
        });
        // The row is the label, two spaces, then the device count. With pendA, pendB and pendC
        // that gives label + "  3".
        assertEquals(editDevices + "  3", row.get());
        screen.finish();
        more.pause().stop().destroy();
    }

    @Test
    public void aGroupsMoreScreenShowsItsNewNameAfterARenameFromItsHeader() {
        long homeId = SceneAndTimerTest.loginWithHome();
        family().shiftCurrentFamily(homeId, "Office");
        ActivityController<? extends GroupPanelMoreActivity> more = groupMoreScreen(homeId, 7302L, "Atrium pendants", "pendD", "pendE");
        // The header row shows the group name, so its appearance means the menu is built.
        idleUntil(() -> shows(more.get().mMenuList, "Atrium pendants"));

        // the header row opens the group's base info screen, whose rename row renames it
        for (int i = 0; i < more.get().mMenuList.getChildCount(); i++) {
            View row = more.get().mMenuList.getChildAt(i);
            // Matches the whole text exactly, so only the header row is clicked and not a row that
            // merely contains the name.
            if (row instanceof TextView && "Atrium pendants".equals(((TextView) row).getText().toString())) {
                row.performClick();
            }
        }
        // Pauses and stops the "more" screen as if the info screen covered it, so resuming it
        // later runs its refresh path.
        more.pause().stop();
        ActivityController<DevBaseInfoActivity> infoScreen = Robolectric.buildActivity(DevBaseInfoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        DevBaseInfoActivity info = infoScreen.get();
        // The rename row is tagged with the string form of the action_group_rename id, which is
        // how it is found.
        idleUntil(() -> info.mMenuList.findViewWithTag(String.valueOf(R.id.action_group_rename)) != null);
        info.mMenuList.findViewWithTag(String.valueOf(R.id.action_group_rename)).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(com.tuya.smart.uispecs.R.id.et_content)).setText("Atrium pendants east");
        rename.findViewById(com.tuya.smart.uispecs.R.id.tv_confirm).performClick();
        // Waits until the cloud's group 7302 carries the new name, so the "more" screen has
        // something new to reread.
        idleUntil(() -> "Atrium pendants east".equals(cloud.groups.get(7302L).getString("name")));
        info.finish();
        infoScreen.pause().stop().destroy();

        // Brings the "more" screen back to the foreground. The wait below expects it to show the
        // new name without being rebuilt.
        more.restart().start().resume();
        idleUntil(() -> shows(more.get().mMenuList, "Atrium pendants east"));
        more.get().finish();
        more.pause().stop().destroy();
    }

    /** A group of lamps as the cloud holds it, loaded by the home, and its "more" screen opened as its panel opens it. */
    private ActivityController<? extends GroupPanelMoreActivity> groupMoreScreen(long homeId, long groupId, String name, String... lampIds) {
        // Each lamp shares product pendant with the group.
        for (String id : lampIds) {
            JSONObject lamp = new JSONObject();
            lamp.put("devId", id);
            lamp.put("name", "Lamp " + id);
            lamp.put("productId", "pendant");
            lamp.put("homeId", homeId);
            cloud.devices.put(id, lamp);
        }
        JSONObject group = new JSONObject();
        group.put("id", groupId);
        group.put("homeId", homeId);
        group.put("name", name);
        group.put("productId", "pendant");
        // The cast turns the String array into Object[], so Arrays.asList yields the List<Object>
        // the JSONArray constructor takes.
        group.put("devIds", new JSONArray(Arrays.asList((Object[]) lampIds)));
        // deviceNum is set to the number of lamp ids, for example 3 for pendA, pendB and pendC.
        group.put("deviceNum", lampIds.length);
        cloud.groups.put(groupId, group);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);

        Bundle extras = new Bundle();
        extras.putLong(PanelRouter.EXTRA_PANEL_GROUP_ID, groupId);
        extras.putString(PanelRouter.EXTRA_PANEL_NAME, name);
        // The same panel_more route as the device test, but carrying a group id in place of a
        // device id.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, PanelRouter.ACTIVITY_PANEL_MORE, extras)));
        // screenClass gives the class the route actually opens. asSubclass checks that it extends
        // GroupPanelMoreActivity and types the controller to match.
        return Robolectric.buildActivity(GroupPanelMoreActivity.screenClass().asSubclass(GroupPanelMoreActivity.class),
                shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void groupRoutesOpenTheGroupScreensWithTheirExtras() {
        // No login is needed, because this test only inspects the intents the routes start.
        Bundle edit = new Bundle();
        edit.putLong("extra_group_id", 7);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, PanelRouter.ACTIVITY_GROUP, edit)));
        Intent group = shadowOf(app).getNextStartedActivity();
        assertEquals(GroupDeviceListActivity.class.getName(), group.getComponent().getClassName());
        // The group id arrives under the same key it was sent with.
        assertEquals(7, group.getLongExtra("extra_group_id", -1));

        Bundle pack = new Bundle();
        pack.putBoolean("groupPack", true);
        pack.putLong("areaId", 5);
        // The bundle sends areaId, but the started intent is read for extra_area_id, so the route
        // hands the value on under that key: 5 in, 5 out.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, PanelRouter.ACTIVITY_GROUP_DEV_TYPE, pack)));
        Intent type = shadowOf(app).getNextStartedActivity();
        assertEquals(GroupDeviceTypeActivity.class.getName(), type.getComponent().getClassName());
        assertEquals(5, type.getLongExtra("extra_area_id", -1));
    }
}
