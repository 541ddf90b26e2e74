package com.tuya.smart.scene;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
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
import com.tuya.smart.scene.condition.activity.DevConditionCreateListActivity;
import com.tuya.smart.scene.condition.activity.DoorRecoginitionActivity;
import com.tuya.smart.scene.condition.activity.FaceDetectActivity;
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

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The condition screens write into the scene being edited.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneConditionScreensTest {
    private CloudServer cloud;
    private SmartSceneBean edited;
    private ActivityController<FamilyHomeActivity> homeScreen;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        edited = new SmartSceneBean();
        SceneDataModelManager.getInstance().setCurEditSmartSceneBean(edited);
    }

    @After
    public void tearDown() {
        if (homeScreen != null) {
            homeScreen.get().finish();
            homeScreen.destroy();
        }
        AbsFamilyService family = (AbsFamilyService) MicroContext.getServiceManager()
                .findServiceByInterface(AbsFamilyService.class.getName());
        if (family != null) {
            family.shiftCurrentFamily(0, "");
        }
        TuyaBaseSdk.setLatAndLong(null, null);
        CloudSupport.stopCloud(cloud);
    }

    /** Logs in with a current home that holds the device, read back into the device cache. */
    private long loginWithDevice(String devId, String name) {
        CloudSupport.startFramework();
        long homeId = SceneAndTimerTest.loginWithHome();
        ((AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName()))
                .shiftCurrentFamily(homeId, "Office");
        JSONObject device = new JSONObject();
        device.put("devId", devId);
        device.put("name", name);
        device.put("homeId", homeId);
        cloud.devices.put(devId, device);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);
        return homeId;
    }

    @Test
    public void repeatDaysAreToggledAndHandedBack() {
        ConditionTimerOptionActivity screen = Robolectric.buildActivity(ConditionTimerOptionActivity.class,
                new Intent().putExtra("extra_choose_day_mode", "0100000")).setup().get();
        ListView days = screen.findViewById(R.id.lv_option_days);
        days.measure(0, 0);
        days.layout(0, 0, 1000, 2000);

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

        idleUntil(() -> members.getChildCount() == 1);
        ((CheckBox) members.getChildAt(0)).setChecked(true);
        screen.findViewById(R.id.tv_member_save).performClick();

        SceneCondition arrival = edited.getConditions().get(0);
        assertEquals(11, arrival.getEntityType());
        assertEquals("lock1", arrival.getEntityId());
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
        assertEquals("g1", ((List<?>) seen.getExpr().get(1)).get(2));
        assertTrue(screen.isFinishing());
    }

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
        LinearLayout rows = screen.findViewById(R.id.ll_scene_list);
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
            if (((TextView) rows.getChildAt(i)).getText().toString().startsWith(text)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
    }

    @Test
    public void weatherConditionIsOnTheNearestCity() {
        loginWithDevice("lamp1", "Lamp");
        cloud.cities.add(city(6L, "Beijing", 116.4, 39.9));
        cloud.cities.add(city(7L, "Hangzhou", 120.2, 30.3));
        TuyaBaseSdk.setLatAndLong("30.2", "120.1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ConditionCreateListActivity list = Robolectric.buildActivity(ConditionCreateListActivity.class,
                new Intent().putExtra("condition_type", 3)).setup().get();

        tapRow(list, "Weather");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ConditionOperateListActivity.class.getName(), next.getComponent().getClassName());
        ConditionOperateListActivity weather = Robolectric.buildActivity(ConditionOperateListActivity.class, next)
                .setup().get();
        idleUntil(() -> !weather.isCityEmpty());
        tapRow(weather, "Sunny");
        weather.findViewById(R.id.tv_scene_list_action).performClick();

        SceneCondition sunny = edited.getConditions().get(0);
        assertEquals(3, sunny.getEntityType());
        assertEquals("7", sunny.getEntityId());
        assertEquals("condition", sunny.getEntitySubIds());
        assertEquals("sunny", ((List<?>) sunny.getExpr().get(0)).get(2));
    }

    @Test
    public void customEffectivePeriodBecomesTheTimeCheck() {
        EffectivePeriodActivity screen = Robolectric.buildActivity(EffectivePeriodActivity.class).setup().get();
        LinearLayout rows = screen.findViewById(R.id.ll_scene_list);

        rows.getChildAt(0).performClick();
        ((EditText) rows.getChildAt(1)).setText("08:00");
        ((EditText) rows.getChildAt(2)).setText("18:30");
        screen.findViewById(R.id.tv_scene_list_action).performClick();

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
        AreaCombinationRouteTest.areaWithLamps(cloud, projectId, "lamp1");
        // the user starts at home, which shows the project's areas
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        RecyclerView home = homeScreen.get().findViewById(com.tuya.smart.lighting.R.id.rv_device_list);
        LightingHomeTabTest.waitFor(() -> home.getChildCount() > 0);
        // the condition chooser's device row opens the project's areas
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AreaSelectActivity.jump(caller, "0", false, 0, null, false);
        AreaSelectActivity areas = Robolectric.buildActivity(AreaSelectActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        SceneEditScreensTest.rows(areas.findViewById(R.id.rv_list), 1).getChildAt(0).findViewById(R.id.cv_card_view).performClick();
        AreaSelectActivity hall = Robolectric.buildActivity(AreaSelectActivity.class,
                shadowOf(areas).getNextStartedActivity()).setup().get();
        SceneEditScreensTest.rows(hall.findViewById(R.id.rv_list), 1).getChildAt(0).findViewById(R.id.cv_card_view).performClick();
        LightingHomeTabTest.waitFor(() -> shadowOf(hall).peekNextStartedActivity() != null);
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(DevConditionCreateListActivity.class.getName(), next.getComponent().getClassName());
        DevConditionCreateListActivity conditions = Robolectric.buildActivity(DevConditionCreateListActivity.class, next)
                .setup().get();

        tapRow(conditions, "switch_led");
        hall.finish();
        areas.finish();
        conditions.finish();
    }
}
