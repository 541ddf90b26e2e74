/*
 * Robolectric tests that drive the scene condition screens one at a time and check what each
 * writes into the scene being edited. Each test starts a fresh cloud stub and registers a new
 * SmartSceneBean with SceneDataModelManager, so that bean is where the screens put their
 * conditions and preconditions. Multi-screen flows are chained by hand: a tap records an Intent on
 * the current screen, and the test takes that Intent and builds the next activity from it. The
 * helpers tapRow, open, lampConditions and conditionRows share this chaining. tearDown undoes the
 * global state the tests change: the home screen, the current family, the stored location and the
 * cloud.
 */
package com.tuya.smart.scene;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.lighting.homepage.AreaCombinationRouteTest;
import com.tuya.smart.lighting.homepage.LightingHomeTabTest;
import com.tuya.smart.scene.action.activity.AreaSelectActivity;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.condition.activity.ConditionCreateListActivity;
import com.tuya.smart.scene.edit.activity.EffectivePeriodActivity;
import com.tuya.smart.scene.condition.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.condition.activity.ConditionTimerOptionActivity;
import com.tuya.smart.scene.condition.activity.ConditionValueOperatorActivity;
import com.tuya.smart.scene.condition.activity.DevConditionCreateListActivity;
import com.tuya.smart.scene.condition.activity.DoorRecoginitionActivity;
import com.tuya.smart.scene.condition.activity.FaceDetectActivity;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The condition screens write into the scene being edited.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneConditionScreensTest {
    /**
     * Started in setUp and stopped in tearDown, so each test sees only the devices, cities and
     * scenes it adds itself.
     */
    private CloudServer cloud;
    /**
     * The scene the condition screens write into; assertions read conditions and preconditions
     * back from it.
     */
    private SmartSceneBean edited;
    /**
     * Set only by tests that open the home screen; tearDown finishes and destroys it when it is
     * non-null.
     */
    private ActivityController<FamilyHomeActivity> homeScreen;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        edited = new SmartSceneBean();
        // Must run before any screen is built, because the screens look up the scene being edited
        // through this manager rather than receiving it in their Intent.
        SceneDataModelManager.getInstance().setCurEditSmartSceneBean(edited);
    }

    @After
    public void tearDown() {
        // Most tests never open the home screen, so the field can still be null here.
        if (homeScreen != null) {
            homeScreen.get().finish();
            homeScreen.destroy();
        }
        AbsFamilyService family = (AbsFamilyService) MicroContext.getServiceManager()
                .findServiceByInterface(AbsFamilyService.class.getName());
        if (family != null) {
            // Resets the current family to id 0 so a later test does not start with this test's
            // home selected.
            family.shiftCurrentFamily(0, "");
        }
        // Clears the location set by the weather test; otherwise later tests in the same process
        // would still resolve a nearest city.
        TuyaBaseSdk.setLatAndLong(null, null);
        CloudSupport.stopCloud(cloud);
    }

    /** Logs in with a current home that holds the device, read back into the device cache. */
    private long loginWithDevice(String devId, String name) {
        // The framework must be up before logging in, because the family service looked up next is
        // found through it.
        CloudSupport.startFramework();
        long homeId = SceneAndTimerTest.loginWithHome();
        ((AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName()))
                .shiftCurrentFamily(homeId, "Office");
        JSONObject device = new JSONObject();
        device.put("devId", devId);
        device.put("name", name);
        device.put("homeId", homeId);
        // The device is added to the cloud before the home detail is fetched, so the fetch returns
        // it and the SDK's device cache holds it when a screen later looks up the devId.
        cloud.devices.put(devId, device);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        // Blocks until the callback fills detail, so the caller never opens a screen before the
        // cache is loaded.
        await(detail);
        return homeId;
    }

    @Test
    public void repeatDaysAreToggledAndHandedBack() {
        ConditionTimerOptionActivity screen = Robolectric.buildActivity(ConditionTimerOptionActivity.class,
                new Intent().putExtra("extra_choose_day_mode", "0100000")).setup().get();
        ListView days = screen.findViewById(R.id.lv_option_days);
        // A ListView creates no child views until it is measured and laid out, so getChildAt would
        // return null without these two calls.
        days.measure(0, 0);
        days.layout(0, 0, 1000, 2000);

        // Starting from "0100000", tapping row 2 sets its day to give "0110000", and tapping row 1
        // clears that day to give "0010000", the value asserted below.
        days.performItemClick(days.getChildAt(2), 2, 2);
        days.performItemClick(days.getChildAt(1), 1, 1);
        screen.findViewById(R.id.tv_option_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("0010000", shadowOf(screen).getResultIntent().getStringExtra("extra_choose_day"));
    }

    @Test
    public void doorLockMembersBecomeAnArrivalCondition() {
        loginWithDevice("lock1", "Front door");
        DoorRecoginitionActivity screen = Robolectric.buildActivity(DoorRecoginitionActivity.class,
                new Intent().putExtra("devId", "lock1")).setup().get();
        LinearLayout members = screen.findViewById(R.id.ll_member_list);

        // Members arrive asynchronously from the cloud; waiting for exactly one row ensures the
        // CheckBox exists before it is ticked.
        idleUntil(() -> members.getChildCount() == 1);
        ((CheckBox) members.getChildAt(0)).setChecked(true);
        screen.findViewById(R.id.tv_member_save).performClick();

        SceneCondition arrival = edited.getConditions().get(0);
        assertEquals(11, arrival.getEntityType());
        assertEquals("lock1", arrival.getEntityId());
        // The expression's first clause is a list whose second element is the operator.
        assertEquals("inRange", ((List<?>) arrival.getExpr().get(0)).get(1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chosenFaceGroupsBecomeOneFaceCondition() {
        long homeId = loginWithDevice("cam1", "Hall camera");
        JSONObject family = new JSONObject();
        family.put("homeId", homeId);
        family.put("id", "g1");
        family.put("name", "Family");
        family.put("type", "GROUP");
        // The face group is tied to the logged-in home so the camera screen's query for that home
        // returns it as its one row.
        cloud.facePersonGroups.add(family);
        FaceDetectActivity screen = Robolectric.buildActivity(FaceDetectActivity.class,
                new Intent().putExtra("devId", "cam1")).setup().get();
        LinearLayout faces = screen.findViewById(R.id.ll_face_list);

        idleUntil(() -> faces.getChildCount() == 1);
        ((CheckBox) faces.getChildAt(0)).setChecked(true);
        screen.findViewById(R.id.tv_face_save).performClick();

        SceneCondition seen = edited.getConditions().get(0);
        assertEquals(9, seen.getEntityType());
        assertEquals("cam1", seen.getEntityId());
        // The group id is read from the third element of the expression's second clause.
        assertEquals("g1", ((List<?>) seen.getExpr().get(1)).get(2));
        assertTrue(screen.isFinishing());
    }

    /**
     * Builds a city record in the shape the cloud stub serves; every city gets the same country
     * code.
     */
    private static JSONObject city(long cityId, String name, double lon, double lat) {
        JSONObject city = new JSONObject();
        city.put("cityId", cityId);
        city.put("city", name);
        city.put("countryCode", "CN");
        city.put("lon", lon);
        city.put("lat", lat);
        return city;
    }

    /** Taps the row of the screen's list whose text starts with the given words. */
    private static void tapRow(Activity screen, String text) {
        // The rows are looked up once, but the wait below re-reads their children, so rows added
        // by an asynchronous load are still found.
        LinearLayout rows = screen.findViewById(R.id.ll_scene_list);
        // Waits until a matching row exists, then scans again to click it; only TextView rows are
        // compared, and the first row whose text starts with the prefix is clicked.
        idleUntil(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (rows.getChildAt(i) instanceof TextView
                        && ((TextView) rows.getChildAt(i)).getText().toString().startsWith(text)) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof TextView
                    && ((TextView) rows.getChildAt(i)).getText().toString().startsWith(text)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
    }

    @Test
    public void weatherConditionIsOnTheNearestCity() {
        loginWithDevice("lamp1", "Lamp");
        // Two candidate cities: with the device at latitude 30.2 and longitude 120.1, Hangzhou at
        // 30.3/120.2 is far closer than Beijing at 39.9/116.4, so the condition must use city id
        // 7.
        cloud.cities.add(city(6L, "Beijing", 116.4, 39.9));
        cloud.cities.add(city(7L, "Hangzhou", 120.2, 30.3));
        TuyaBaseSdk.setLatAndLong("30.2", "120.1");
        // The list screen reads the device location only once this permission is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<ConditionCreateListActivity> listScreen = Robolectric.buildActivity(ConditionCreateListActivity.class,
                new Intent().putExtra("condition_type", 3)).setup();
        ConditionCreateListActivity list = listScreen.get();

        tapRow(list, "Weather");
        // Tapping a row only records the Intent; the test builds the next screen from it itself.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ConditionOperateListActivity.class.getName(), next.getComponent().getClassName());
        ConditionOperateListActivity weather = Robolectric.buildActivity(ConditionOperateListActivity.class, next)
                .setup().get();
        // The city lookup is asynchronous; the weather options are tapped only once a city has
        // been resolved.
        idleUntil(() -> !weather.isCityEmpty());
        tapRow(weather, "Sunny");
        weather.findViewById(R.id.tv_scene_list_action).performClick();

        SceneCondition sunny = edited.getConditions().get(0);
        assertEquals(3, sunny.getEntityType());
        assertEquals("7", sunny.getEntityId());
        // The weather entity is the city id, and the sub id names which weather field is compared.
        assertEquals("condition", sunny.getEntitySubIds());
        assertEquals("sunny", ((List<?>) sunny.getExpr().get(0)).get(2));
        // The list screen stays open underneath the weather screen, so it is finished and driven
        // through its lifecycle here rather than left running into the next test.
        list.finish();
        listScreen.pause().stop().destroy();
    }

    @Test
    public void customEffectivePeriodBecomesTheTimeCheck() {
        EffectivePeriodActivity screen = Robolectric.buildActivity(EffectivePeriodActivity.class).setup().get();
        LinearLayout rows = screen.findViewById(R.id.ll_scene_list);

        // Row 0 switches the period to custom, which the test expects to make rows 1 and 2 the
        // start and end text fields.
        rows.getChildAt(0).performClick();
        ((EditText) rows.getChildAt(1)).setText("08:00");
        ((EditText) rows.getChildAt(2)).setText("18:30");
        screen.findViewById(R.id.tv_scene_list_action).performClick();

        // The screen stores the custom period as the scene's first precondition, with condType
        // timeCheck.
        PreConditionExpr period = edited.getPreConditions().get(0).getExpr();
        assertEquals("timeCheck", edited.getPreConditions().get(0).getCondType());
        assertEquals("custom", period.getTimeInterval());
        assertEquals("08:00", period.getStart());
        assertEquals("18:30", period.getEnd());
    }

    @Test
    public void aDeviceChosenInAnAreaOffersItsDataPointsAsConditions() {
        CloudSupport.startFramework();
        long projectId = SceneAndTimerTest.loginWithHome();
        // Creates one area in the project holding a single lamp, so each area list below has
        // exactly one row.
        AreaCombinationRouteTest.areaWithLamps(cloud, projectId, "lamp1");
        // the user starts at home, which shows the project's areas
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        RecyclerView home = homeScreen.get().findViewById(com.tuya.smart.lighting.R.id.rv_device_list);
        LightingHomeTabTest.waitFor(() -> home.getChildCount() > 0);
        // the condition chooser's device row opens the project's areas
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AreaSelectActivity.jump(caller, "0", false, 0, null, false);
        ActivityController<AreaSelectActivity> areasScreen = Robolectric.buildActivity(AreaSelectActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        AreaSelectActivity areas = areasScreen.get();
        // The first level lists the one area; tapping its card opens the same activity one level
        // down.
        SceneEditScreensTest.rows(areas.findViewById(R.id.rv_list), 1).getChildAt(0).findViewById(R.id.cv_card_view).performClick();
        ActivityController<AreaSelectActivity> hallScreen = Robolectric.buildActivity(AreaSelectActivity.class,
                shadowOf(areas).getNextStartedActivity()).setup();
        AreaSelectActivity hall = hallScreen.get();
        SceneEditScreensTest.rows(hall.findViewById(R.id.rv_list), 1).getChildAt(0).findViewById(R.id.cv_card_view).performClick();
        // The device tap opens the next screen asynchronously, so the Intent is polled before it
        // is taken.
        LightingHomeTabTest.waitFor(() -> shadowOf(hall).peekNextStartedActivity() != null);
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(DevConditionCreateListActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DevConditionCreateListActivity> conditions = Robolectric.buildActivity(
                DevConditionCreateListActivity.class, next).setup();

        // Passes only if the lamp's condition list offers a row starting with switch_led.
        tapRow(conditions.get(), "switch_led");
        hall.finish();
        hallScreen.pause().stop().destroy();
        areas.finish();
        areasScreen.pause().stop().destroy();
        // closed as a closed screen is, so its presenter no longer hears later tests' choices
        conditions.get().finish();
        conditions.destroy();
    }

    /** Opens the given screen as the app started it, to be closed with the others when the flow ends. */
    private <T extends Activity> T open(Class<T> screen, Intent started, List<ActivityController<?>> opened) {
        // Fails fast if the app started a different screen than the flow expects.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, started).setup();
        // Recorded so the caller can finish and destroy every screen in its finally block, even
        // when an assertion fails partway.
        opened.add(controller);
        return controller.get();
    }

    /** From the editor, through add condition, device, the area and its lamp, to the lamp's conditions. */
    private DevConditionCreateListActivity lampConditions(Activity editor, List<ActivityController<?>> opened) {
        // Each call starts again from the editor's add-condition button, so the second condition
        // goes through a fresh chain of screens.
        editor.findViewById(R.id.tv_add_condition).performClick();
        ConditionCreateListActivity kinds = open(ConditionCreateListActivity.class,
                shadowOf(editor).getNextStartedActivity(), opened);
        // The row is matched by the app's own string resource, so the tap follows whatever locale
        // the resources resolve to.
        tapRow(kinds, kinds.getString(R.string.cl_scene_smart_device_change));
        AreaSelectActivity areas = open(AreaSelectActivity.class, shadowOf(kinds).getNextStartedActivity(), opened);
        SceneEditScreensTest.rows(areas.findViewById(R.id.rv_list), 1).getChildAt(0).findViewById(R.id.cv_card_view).performClick();
        AreaSelectActivity hall = open(AreaSelectActivity.class, shadowOf(areas).getNextStartedActivity(), opened);
        SceneEditScreensTest.rows(hall.findViewById(R.id.rv_list), 1).getChildAt(0).findViewById(R.id.cv_card_view).performClick();
        LightingHomeTabTest.waitFor(() -> shadowOf(hall).peekNextStartedActivity() != null);
        DevConditionCreateListActivity points = open(DevConditionCreateListActivity.class,
                shadowOf(hall).getNextStartedActivity(), opened);
        LinearLayout rows = points.findViewById(R.id.ll_scene_list);
        // The lamp's schema has two data points, switch and brightness, so two rows means the
        // schema has loaded; the loop then checks that no label was built from a missing value.
        idleUntil(() -> rows.getChildCount() == 2);
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertFalse(((TextView) rows.getChildAt(i)).getText().toString().contains("null"));
        }
        return points;
    }

    /** Each condition the editor shows. */
    private static List<String> conditionRows(Activity editor) {
        // Assumes every child of the conditions list is a TextView; a row of another type would
        // throw a ClassCastException here.
        LinearLayout rows = editor.findViewById(R.id.ll_scene_conditions);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i)).getText().toString());
        }
        return shown;
    }

    @Test
    public void aLampsSwitchAndBrightnessAddedFromTheEditorAreTheSavedAutomationsConditions() {
        CloudSupport.startFramework();
        long projectId = SceneAndTimerTest.loginWithHome();
        AreaCombinationRouteTest.areaWithLamps(cloud, projectId, "door-lamp");
        // Gives the lamp two data points: a boolean switch with id 1 and a brightness value with
        // id 3 ranging from 10 to 1000 in steps of 1, with no scaling.
        cloud.devices.get("door-lamp").put("schema", "[{\"id\":\"1\",\"code\":\"switch_led\",\"name\":\"Switch\","
                + "\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},{\"id\":\"3\",\"code\":\"bright_value\","
                + "\"name\":\"Brightness\",\"mode\":\"rw\",\"property\":{\"type\":\"value\",\"min\":10,\"max\":1000,"
                + "\"scale\":0,\"step\":1,\"unit\":\"\"}}]");
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        RecyclerView home = homeScreen.get().findViewById(com.tuya.smart.lighting.R.id.rv_device_list);
        LightingHomeTabTest.waitFor(() -> home.getChildCount() > 0);
        // the lamp's panel makes an automation that turns the lamp off
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle off = new Bundle();
        off.putString("devId", "door-lamp");
        off.putString("dpId", "1");
        off.putString("dpValue", "false");
        off.putString("actionDisplay", "Switch:Off");
        // The route must be handled; the turn-off action travels in the bundle, so the editor
        // opens with one task already present.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(panel, "createAuto", off, 4097)));
        // Collects every screen built through open so the finally block can tear them all down.
        List<ActivityController<?>> opened = new ArrayList<>();
        try {
            SmartAddActivity editor = open(SmartAddActivity.class, shadowOf(panel).getNextStartedActivity(), opened);
            // Waits for the prefilled turn-off action, so conditions are added to an editor that
            // has finished loading.
            idleUntil(() -> ((LinearLayout) editor.findViewById(R.id.ll_scene_tasks)).getChildCount() == 1);

            // when the lamp is switched on
            DevConditionCreateListActivity points = lampConditions(editor, opened);
            tapRow(points, "Switch");
            ConditionOperateListActivity on = open(ConditionOperateListActivity.class,
                    shadowOf(points).getNextStartedActivity(), opened);
            tapRow(on, "On");
            idleUntil(() -> conditionRows(editor).size() == 1);
            // The editor row joins the device name and the condition's display text.
            assertEquals("door-lamp Switch:On", conditionRows(editor).get(0));

            // and its brightness goes above 500
            points = lampConditions(editor, opened);
            tapRow(points, "Brightness");
            ConditionValueOperatorActivity brightness = open(ConditionValueOperatorActivity.class,
                    shadowOf(points).getNextStartedActivity(), opened);
            LinearLayout pickers = brightness.findViewById(R.id.ll_scene_list);
            idleUntil(() -> pickers.getChildCount() == 2);
            NumberPicker operator = (NumberPicker) pickers.getChildAt(0);
            // The operator picker is set by position: the index of the "more than" label among its
            // displayed values.
            operator.setValue(Arrays.asList(operator.getDisplayedValues())
                    .indexOf(brightness.getString(R.string.ty_smart_scene_edit_morethan)));
            NumberPicker value = (NumberPicker) pickers.getChildAt(1);
            // Picker position 490 is expected to be saved as 500 (asserted at the end), which
            // matches values counted from the schema minimum of 10 in steps of 1.
            value.setValue(490);
            brightness.findViewById(R.id.tv_scene_list_action).performClick();
            idleUntil(() -> conditionRows(editor).size() == 2);
            assertFalse(conditionRows(editor).toString(), conditionRows(editor).toString().contains("null"));

            ((EditText) editor.findViewById(R.id.et_scene_name)).setText("Door lamp");
            editor.findViewById(R.id.tv_scene_save).performClick();
            // Saving finishes the editor once the cloud has accepted the scene, so the wait
            // ensures the scene exists before it is listed.
            idleUntil(editor::isFinishing);
        } finally {
            // Runs even if an assertion above fails, so no screen from this flow stays alive to
            // receive later tests' events.
            for (ActivityController<?> controller : opened) {
                controller.get().finish();
                controller.destroy();
            }
        }
        AtomicReference<Object> listed = new AtomicReference<>();
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(projectId, new SceneAndTimerTest.Result<List<SceneBean>>(listed));
        @SuppressWarnings("unchecked")
        List<SceneBean> saved = (List<SceneBean>) await(listed);
        List<SceneCondition> conditions = saved.get(0).getConditions();
        assertEquals(2, conditions.size());
        assertEquals("door-lamp", conditions.get(0).getEntityId());
        // The switch condition compares data point 1 with the boolean true, not with a string.
        assertEquals(Arrays.asList("$dp1", "==", true), conditions.get(0).getExpr().get(0));
        assertEquals("Switch:On", conditions.get(0).getExprDisplay());
        assertEquals("door-lamp", conditions.get(1).getEntityId());
        // The brightness condition uses data point 3, the greater-than operator and the scaled
        // value 500.
        assertEquals(Arrays.asList("$dp3", ">", 500), conditions.get(1).getExpr().get(0));
    }
}
