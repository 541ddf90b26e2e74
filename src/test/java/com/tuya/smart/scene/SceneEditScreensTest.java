/*
 * Robolectric tests for the scene editor's action and precondition screens: special days, delays,
 * covers, running other scenes, push notifications, and device or group switch actions. As in the
 * condition tests, setUp starts a cloud stub and registers a fresh SmartSceneBean with
 * SceneDataModelManager, and each screen is checked by what it adds to that bean, by an event it
 * posts, or by what a saved scene does to the stub's devices when run. The rows and switchOn
 * helpers are package-visible; the condition tests also call rows. The longer tests log in, build
 * areas and lamps in the cloud, open the home screen so the SDK loads them, then chain screens
 * through their started Intents. tearDown closes the home screen, resets the current project and
 * stops the cloud.
 */
package com.tuya.smart.scene;

import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.DateTrigger;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.lighting.homepage.AreaCombinationRouteTest;
import com.tuya.smart.lighting.homepage.LightingHomeTabTest;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.scene.action.activity.ActionChooseActivity;
import com.tuya.smart.scene.action.activity.ActionCreateListActivity;
import com.tuya.smart.scene.action.activity.AreaSelectActivity;
import com.tuya.smart.scene.action.activity.DevicesAndGroupActivity;
import com.tuya.smart.scene.action.activity.ActionSmartManualActivity;
import com.tuya.smart.scene.action.activity.DelayActivity;
import com.tuya.smart.scene.action.activity.PushOperatorActivity;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.UpdateEvent;
import com.tuya.smart.scene.base.event.model.CoverUpdateModel;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.edit.activity.CoverSettingActivity;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.edit.activity.SpecialDayActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The scene editor's sub-screens write into the scene being edited.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneEditScreensTest {
    /**
     * A new stub per test, so devices, scenes and groups do not carry over between tests.
     */
    private CloudServer cloud;
    /**
     * The scene the screens under test write into.
     */
    private SmartSceneBean edited;
    private ActivityController<FamilyHomeActivity> homeScreen;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        // Registered before any screen is built, since the screens find the edited scene through
        // the manager.
        edited = new SmartSceneBean();
        SceneDataModelManager.getInstance().setCurEditSmartSceneBean(edited);
    }

    @After
    public void tearDown() {
        // Only the longer flows open the home screen.
        if (homeScreen != null) {
            homeScreen.get().finish();
            homeScreen.destroy();
        }
        // Project id 0 clears the current project so the next test does not inherit this one's.
        ProjectManager.getInstance().shiftCurrentProject(0, "");
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void specialDayIsAddedUnlessItsDateIsTaken() {
        // The dates already used by the scene; the screen receives a copy through its Intent and
        // refuses a duplicate.
        List<DateTrigger> taken = new ArrayList<>();
        DateTrigger christmas = new DateTrigger();
        christmas.setDate("20261225");
        christmas.setTrigger("08:00");
        taken.add(christmas);
        SpecialDayActivity screen = Robolectric.buildActivity(SpecialDayActivity.class,
                new Intent().putExtra("extra_local_date_trigger", new ArrayList<>(taken))).setup().get();
        DatePicker date = screen.findViewById(R.id.dp_special_day);
        TimePicker time = screen.findViewById(R.id.tp_special_time);

        // DatePicker months are zero-based, so month 11 is the twelfth month; this day matches the
        // taken trigger, and the save is expected to add nothing.
        date.updateDate(2026, 11, 25);
        screen.findViewById(R.id.tv_special_save).performClick();
        // After the refused save the scene still has no precondition list at all, not an empty
        // one.
        assertEquals(null, edited.getPreConditions());

        // A day not in the taken list, with the time 7:05, saved as the date in yyyyMMdd form and
        // the time as zero-padded HH:mm.
        date.updateDate(2026, 11, 31);
        time.setHour(7);
        time.setMinute(5);
        screen.findViewById(R.id.tv_special_save).performClick();
        DateTrigger added = edited.getPreConditions().get(0).getExpr().getDateTriggers().get(0);
        assertEquals("20261231", added.getDate());
        assertEquals("07:05", added.getTrigger());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void delayIsAddedAsMinutesAndSeconds() {
        DelayActivity screen = Robolectric.buildActivity(DelayActivity.class).setup().get();
        ((NumberPicker) screen.findViewById(R.id.np_delay_hour)).setValue(1);
        ((NumberPicker) screen.findViewById(R.id.np_delay_minute)).setValue(2);
        ((NumberPicker) screen.findViewById(R.id.np_delay_second)).setValue(30);

        // 1 hour, 2 minutes and 30 seconds are stored as 1×60+2 = 62 minutes and 30 seconds; the
        // hours are folded into the minutes and stored as strings.
        screen.findViewById(R.id.tv_delay_save).performClick();

        SceneTask delay = edited.getActions().get(0);
        assertEquals("delay", delay.getActionExecutor());
        assertEquals("62", delay.getExecutorProperty().get("minutes"));
        assertEquals("30", delay.getExecutorProperty().get("seconds"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDelayStoredInWholeMinutesOpensForEditing() {
        SceneTask stored = new SceneTask();
        stored.setActionExecutor("delay");
        java.util.Map<String, Object> minutesOnly = new java.util.HashMap<>();
        minutesOnly.put("minutes", "90");
        stored.setExecutorProperty(minutesOnly);
        // The stored delay has minutes only and no seconds key, which is the case this test
        // covers.
        edited.setActions(new ArrayList<>(java.util.Collections.singletonList(stored)));

        // The extra is the task's index in the scene's action list, so index 0 opens the stored
        // delay.
        DelayActivity screen = Robolectric.buildActivity(DelayActivity.class,
                new Intent().putExtra("extra_task_temp_id", 0)).setup().get();

        // 90 minutes is split back into 1 hour and 30 minutes, and the missing seconds read as 0.
        assertEquals(1, ((NumberPicker) screen.findViewById(R.id.np_delay_hour)).getValue());
        assertEquals(30, ((NumberPicker) screen.findViewById(R.id.np_delay_minute)).getValue());
        assertEquals(0, ((NumberPicker) screen.findViewById(R.id.np_delay_second)).getValue());
    }

    /** The scene editor's side of a cover choice. */
    public static class CoverEditor implements UpdateEvent {
        /**
         * Set from the event-bus callback and polled by the test, hence an AtomicReference.
         */
        final AtomicReference<Object> chosen = new AtomicReference<>();

        @Override
        public void onEventMainThread(CoverUpdateModel model) {
            chosen.set(model.getMap().get("cover"));
        }
    }

    @Test
    public void coverIsChosenAmongTheCloudBackgrounds() {
        // Login is needed for the cover screen to fetch backgrounds from the cloud.
        SceneAndTimerTest.login();
        cloud.sceneBackgrounds.add("https://example.com/bg/sea.png");
        CoverEditor editor = new CoverEditor();
        // Registered before the screen opens so the event posted on selection is not missed.
        TuyaSdk.getEventBus().register(editor);
        CoverSettingActivity screen = Robolectric.buildActivity(CoverSettingActivity.class).setup().get();
        LinearLayout list = screen.findViewById(R.id.ll_cover_list);

        idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // The event is delivered asynchronously; the wait comes before unregistering so the value
        // is set first.
        idleUntil(() -> editor.chosen.get() != null);
        TuyaSdk.getEventBus().unregister(editor);

        assertEquals("https://example.com/bg/sea.png", editor.chosen.get());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chosenScenesBecomeRunActions() {
        SmartSceneBean morning = new SmartSceneBean();
        morning.setId("11");
        morning.setRuleId("11");
        morning.setName("Morning");
        // Cleared first because the cache is a shared singleton; the screen must list exactly this
        // one scene.
        SceneCacheDataManager.getInstance().getManualSceneBeans().clear();
        SceneCacheDataManager.getInstance().getManualSceneBeans().add(morning);
        // Type 0 lists the manual scenes from the cache; the empty list means no scene starts out
        // selected.
        ActionSmartManualActivity screen = Robolectric.buildActivity(ActionSmartManualActivity.class, new Intent()
                .putExtra("EXTRA_SCENE_TYPE", 0).putExtra("scenes", new ArrayList<SceneTask>())).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_manual_smart);
        // Without measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Toolbar toolbar = screen.getToolBar();
        // The confirm control is found by its text among the toolbar's children, and every
        // matching TextView is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && screen.getString(R.string.next).contentEquals(((TextView) child).getText())) {
                child.performClick();
            }
        }

        SceneTask run = edited.getActions().get(0);
        // A chosen scene becomes an action whose entity id is that scene's id.
        assertEquals("ruleTrigger", run.getActionExecutor());
        assertEquals("11", run.getEntityId());
        assertTrue(screen.isFinishing());
    }
    @Test
    public void anAreasAutomationTickedAfterMoreLoadedBelowItIsTheOneSwitched() {
        CloudSupport.startFramework();
        long projectId = SceneAndTimerTest.loginWithHome();
        long areaId = AreaCombinationRouteTest.areaWithLamps(cloud, projectId, "porchLamp");
        ProjectManager.getInstance().shiftCurrentProject(projectId, "Office");
        SceneBean dusk = new SceneBean();
        dusk.setName("Porch at dusk");
        // The first scene belongs to the area; the second is created for the whole project, so the
        // area screen shows it only after loading more.
        dusk.setAreaId(String.valueOf(areaId));
        AtomicReference<Object> areas = new AtomicReference<>();
        TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, areaId).createScene(dusk, new SceneAndTimerTest.Result<SceneBean>(areas));
        // Kept to check that the ticked row was the area's scene and not the one loaded later.
        String duskId = ((SceneBean) com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await(areas)).getId();
        SceneBean dawn = new SceneBean();
        dawn.setName("Hall at dawn");
        AtomicReference<Object> homes = new AtomicReference<>();
        com.tuya.sdk.scene.presenter.TuyaLightingSceneManager.getInstance().createLinkage(projectId, dawn,
                new SceneAndTimerTest.Result<SceneBean>(homes));
        com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await(homes);
        // Type 1 with an area id makes the screen list that area's automations first.
        ActionSmartManualActivity screen = Robolectric.buildActivity(ActionSmartManualActivity.class, new Intent()
                .putExtra("EXTRA_SCENE_TYPE", 1).putExtra("areaId", areaId).putExtra("scenes", new ArrayList<SceneTask>()))
                .setup().get();
        // the area's automation, then, once the list is flung to its end, the home's below it
        RecyclerView list = rows(screen.findViewById(R.id.rcv_manual_smart), 1);
        // Flinging to the end triggers loading of the project's automations, after which the
        // adapter holds two items.
        list.fling(0, 5000);
        rows(list, 2);

        // Position 0 is ticked after the extra load, so the test checks the tick still refers to
        // the area's scene.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ArrayList<View> enable = new ArrayList<>();
        // Ticking an automation opens a dialog; its view with the ty_touch text is clicked to
        // choose that option.
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(enable, screen.getString(R.string.ty_touch), View.FIND_VIEWS_WITH_TEXT);
        enable.get(0).performClick();
        Toolbar toolbar = screen.getToolBar();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && screen.getString(R.string.next).contentEquals(((TextView) child).getText())) {
                child.performClick();
            }
        }

        // The action must refer to the area's scene, not to the project's scene added below it.
        assertEquals(duskId, edited.getActions().get(0).getEntityId());
    }

    @Test
    public void actionChooserOpensNotificationsWhoseTickedPushBecomesAnAction() {
        ActivityController<ActionChooseActivity> chooserScreen = Robolectric.buildActivity(ActionChooseActivity.class, new Intent()).setup();
        ActionChooseActivity chooser = chooserScreen.get();
        LinearLayout kinds = chooser.findViewById(R.id.ll_scene_list);
        // The notification entry is the last row of the chooser.
        kinds.getChildAt(kinds.getChildCount() - 1).performClick();
        Intent started = org.robolectric.Shadows.shadowOf(chooser).getNextStartedActivity();
        PushOperatorActivity screen = Robolectric.buildActivity(PushOperatorActivity.class, started).setup().get();
        LinearLayout list = screen.findViewById(R.id.ll_scene_list);
        // The push options load asynchronously; one row is expected.
        idleUntil(() -> list.getChildCount() == 1);

        ((CheckBox) list.getChildAt(0)).setChecked(true);
        screen.findViewById(R.id.tv_scene_list_action).performClick();

        assertEquals("appPushTrigger", edited.getActions().get(0).getActionExecutor());
        assertTrue(screen.isFinishing());
        chooser.finish();
        // The chooser is taken through its lifecycle so it does not outlive the test.
        chooserScreen.pause().stop().destroy();
    }

    /** The list's rows laid out, once it holds count of them. */
    static RecyclerView rows(View list, int count) {
        RecyclerView rows = (RecyclerView) list;
        LightingHomeTabTest.waitFor(() -> rows.getAdapter().getItemCount() == count);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    /** On the function list, the switch function set to "On" and the actions added to the scene. */
    static void switchOn(ActionCreateListActivity functions) {
        LinearLayout list = functions.findViewById(R.id.ll_scene_list);
        // The selected devices are expected to share exactly one function, the switch.
        LightingHomeTabTest.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // The value dialog appears after the tap, so the wait checks both that a dialog exists and
        // that it holds the value list.
        LightingHomeTabTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_text) != null);
        Dialog value = ShadowDialog.getLatestDialog();
        // A boolean switch offers two values; the loop clicks the one labelled On and stops.
        RecyclerView values = rows(value.findViewById(R.id.rv_text), 2);
        for (int i = 0; i < values.getAdapter().getItemCount(); i++) {
            View item = values.findViewHolderForAdapterPosition(i).itemView;
            if ("On".contentEquals(((TextView) item.findViewById(R.id.tv)).getText())) {
                item.performClick();
                break;
            }
        }
        // Confirming the dialog sets the value; the list's action button then writes one action
        // per selected device or group into the scene.
        value.findViewById(R.id.tv_confirm).performClick();
        functions.findViewById(R.id.tv_scene_list_action).performClick();
    }

    @Test
    public void theGroupsTabListsTheAreasGroupsAndAGroupsSwitchOnSavedFromTheEditorTurnsOnItsLampsWhenRun() {
        CloudSupport.startFramework();
        long projectId = SceneAndTimerTest.loginWithHome();
        long areaId = AreaCombinationRouteTest.areaWithLamps(cloud, projectId, "north", "south", "till", "snug");
        // Each entry gives a group name followed by its lamps; the inner loop starts at index 1 to
        // skip the name.
        for (String[] group : new String[][]{{"Bar pendants", "north", "south"}, {"Window pair", "till", "snug"}}) {
            List<ComplexDeviceBean> lamps = new ArrayList<>();
            for (int i = 1; i < group.length; i++) {
                lamps.add(new ComplexDeviceBean());
                lamps.get(i - 1).setDevId(group[i]);
            }
            AtomicReference<Object> made = new AtomicReference<>();
            TuyaLightingKitSDK.getInstance().getGroupPackManager().createPackedGroup(projectId, areaId, group[0], lamps, "dj",
                    group[1], new DefaultDeviceTransferListener() {
                        @Override
                        public void handleResult(TransferResultSummary resultSummary) {
                            made.set(resultSummary);
                        }

                        @Override
                        public void onError(String errorMessage, String errorCode) {
                            made.set(errorCode);
                        }
                    });
            // The listener fills made with either the result summary or an error code, so this
            // fails if group creation reported an error.
            assertTrue(com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await(made) instanceof TransferResultSummary);
        }
        // each lamp reports it is off
        for (String lamp : new String[] {"north", "south", "till", "snug"}) {
            // Every lamp starts with data point 1 off, so a lamp that turns on can only have been
            // switched by the scene.
            com.alibaba.fastjson.JSONObject off = new com.alibaba.fastjson.JSONObject();
            off.put("1", false);
            cloud.devices.get(lamp).put("dps", off);
        }
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        RecyclerView home = homeScreen.get().findViewById(com.tuya.smart.lighting.R.id.rv_device_list);
        LightingHomeTabTest.waitFor(() -> home.getChildCount() > 0);
        // the area's "Add scene" (route createScene), then "Add an action"
        android.os.Bundle area = new android.os.Bundle();
        area.putLong("areaId", areaId);
        // The area's add-scene route opens the manual scene editor for that area id.
        assertTrue(com.tuya.smart.api.router.UrlRouter.execute(
                com.tuya.smart.api.router.UrlRouter.makeBuilder(homeScreen.get(), "createScene", area, 4097)));
        ManualAddActivity editor = Robolectric.buildActivity(ManualAddActivity.class,
                org.robolectric.Shadows.shadowOf(homeScreen.get()).getNextStartedActivity()).setup().get();
        editor.findViewById(R.id.tv_add_task).performClick();
        ActivityController<DevicesAndGroupActivity> devicesScreen = Robolectric.buildActivity(DevicesAndGroupActivity.class,
                org.robolectric.Shadows.shadowOf(editor).getNextStartedActivity()).setup();
        DevicesAndGroupActivity devices = devicesScreen.get();
        // Fragment 1 is the groups page; its list must show both groups.
        View page = devices.getSupportFragmentManager().getFragments().get(1).requireView();
        RecyclerView groups = rows(page.findViewById(R.id.rv_list), 2);
        java.util.Map<String, View> named = new java.util.HashMap<>();
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            // Indexing children by adapter position works because rows laid the list out tall
            // enough to hold both.
            named.put(((TextView) groups.getChildAt(i).findViewById(R.id.tv_name)).getText().toString(), groups.getChildAt(i));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Bar pendants", "Window pair")), named.keySet());
        named.get("Bar pendants").findViewById(R.id.cv_card_view).performClick();
        page.findViewById(R.id.tv_confirm).performClick();
        ActionCreateListActivity functions = Robolectric.buildActivity(ActionCreateListActivity.class,
                org.robolectric.Shadows.shadowOf(devices).getNextStartedActivity()).setup().get();
        switchOn(functions);
        // the editor shows the group's action and saves the scene
        LinearLayout tasks = editor.findViewById(R.id.ll_scene_tasks);
        idleUntil(() -> tasks.getChildCount() == 1);
        ((android.widget.EditText) editor.findViewById(R.id.et_scene_name)).setText("Bar on");
        editor.findViewById(R.id.tv_scene_save).performClick();
        idleUntil(editor::isFinishing);
        AtomicReference<Object> listed = new AtomicReference<>();
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(projectId, new SceneAndTimerTest.Result<List<SceneBean>>(listed));
        @SuppressWarnings("unchecked")
        List<SceneBean> saved = (List<SceneBean>) com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await(listed);
        assertEquals("Bar on", saved.get(0).getName());
        // Runs the saved scene through the SDK; the stub then updates the lamps' data points.
        TuyaHomeSdk.newSceneInstance(saved.get(0).getId()).executeScene(null);

        // First waits for the cloud state of the Bar pendants lamps, then for the same values
        // pushed into the app's device cache.
        idleUntil(() -> Boolean.TRUE.equals(cloud.devices.get("north").getJSONObject("dps").get("1"))
                && Boolean.TRUE.equals(cloud.devices.get("south").getJSONObject("dps").get("1")));
        // pushed to the app as the lamps report them
        idleUntil(() -> TuyaHomeSdk.getDataInstance().getDeviceBean("north") != null
                && Boolean.TRUE.equals(TuyaHomeSdk.getDataInstance().getDeviceBean("north").getDps().get("1"))
                && Boolean.TRUE.equals(TuyaHomeSdk.getDataInstance().getDeviceBean("south").getDps().get("1")));
        // Lamps of the other group must stay off both in the cloud and in the app.
        for (String other : new String[] {"till", "snug"}) {
            assertEquals(false, cloud.devices.get(other).getJSONObject("dps").get("1"));
            assertEquals(false, TuyaHomeSdk.getDataInstance().getDeviceBean(other).getDps().get("1"));
        }
        devices.finish();
        devicesScreen.pause().stop().destroy();
        functions.finish();
    }

    @Test
    public void devicesTickedInAnAreaUnderControlDevicesShareTheirFunctionsAndTheSavedSceneRunsThem() {
        CloudSupport.startFramework();
        long projectId = SceneAndTimerTest.loginWithHome();
        AreaCombinationRouteTest.areaWithLamps(cloud, projectId, "lamp1", "lamp2");
        // the user starts at home, which shows the project's areas
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        RecyclerView home = homeScreen.get().findViewById(com.tuya.smart.lighting.R.id.rv_device_list);
        LightingHomeTabTest.waitFor(() -> home.getChildCount() > 0);
        ActivityController<ActionChooseActivity> chooserScreen = Robolectric.buildActivity(ActionChooseActivity.class, new Intent()).setup();
        ActionChooseActivity chooser = chooserScreen.get();
        ((LinearLayout) chooser.findViewById(R.id.ll_scene_list)).getChildAt(0).performClick();
        ActivityController<AreaSelectActivity> areasScreen = Robolectric.buildActivity(AreaSelectActivity.class,
                org.robolectric.Shadows.shadowOf(chooser).getNextStartedActivity()).setup();
        AreaSelectActivity areas = areasScreen.get();
        // the project's area, at the first level of the project type
        RecyclerView areaRows = rows(areas.findViewById(R.id.rv_list), 1);
        assertEquals("Hall", ((TextView) areaRows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        areaRows.getChildAt(0).findViewById(R.id.cv_card_view).performClick();
        // The area tap opens the device screen asynchronously, so the next Intent is polled first.
        LightingHomeTabTest.waitFor(() -> org.robolectric.Shadows.shadowOf(areas).peekNextStartedActivity() != null);
        ActivityController<DevicesAndGroupActivity> devicesScreen = Robolectric.buildActivity(DevicesAndGroupActivity.class,
                org.robolectric.Shadows.shadowOf(areas).getNextStartedActivity()).setup();
        DevicesAndGroupActivity devices = devicesScreen.get();
        // Fragment 0 is the devices page; each pass ticks one of the two lamps.
        View page = devices.getSupportFragmentManager().getFragments().get(0).requireView();
        for (int i = 0; i < 2; i++) {
            rows(page.findViewById(R.id.rv_list), 2).getChildAt(i).findViewById(R.id.cv_card_view).performClick();
        }
        page.findViewById(R.id.tv_confirm).performClick();
        ActionCreateListActivity functions = Robolectric.buildActivity(ActionCreateListActivity.class,
                org.robolectric.Shadows.shadowOf(devices).getNextStartedActivity()).setup().get();
        switchOn(functions);

        // Two lamps ticked with one shared function give two actions, one per device.
        assertEquals(2, edited.getActions().size());
        AtomicReference<Object> created = new AtomicReference<>();
        // Creates the scene directly from the edited actions instead of going through the editor's
        // save.
        TuyaHomeSdk.getSceneManagerInstance().createScene(projectId, 0, "Hall on", false, null, null, edited.getActions(),
                null, 1, new SceneAndTimerTest.Result<SceneBean>(created));
        String sceneId = ((SceneBean) com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await(created)).getId();
        TuyaHomeSdk.newSceneInstance(sceneId).executeScene(null);
        // Compares each lamp's data points by their JSON text, so both lamps must hold exactly
        // data point 1 set to true.
        idleUntil(() -> String.valueOf(cloud.devices.get("lamp1").get("dps")).equals("{\"1\":true}")
                && String.valueOf(cloud.devices.get("lamp2").get("dps")).equals("{\"1\":true}"));
        devices.finish();
        devicesScreen.pause().stop().destroy();
        areas.finish();
        areasScreen.pause().stop().destroy();
        functions.finish();
        chooser.finish();
        chooserScreen.pause().stop().destroy();
    }
}
