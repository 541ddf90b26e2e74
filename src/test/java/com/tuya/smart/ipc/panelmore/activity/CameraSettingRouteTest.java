/*
 * Builds a camera device in the cloud server and checks the settings screen reached through the
 * panel-more route. camera() is the shared fixture that other test classes call too: it logs in
 * with a home, registers a device whose schema and values come from the given data point arrays,
 * and waits for the home detail so the app knows the device. titles() reads the row titles of any
 * list screen from its adapter. Each test opens settings, follows a row click to the next
 * activity, acts there, and waits for the cloud or the list to show the change.
 */
package com.tuya.smart.ipc.panelmore.activity;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.panel.base.activity.DevBaseInfoActivity;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Route camera_panel_more opens the camera's settings: the rows of the functions that the camera
 * has, in the order of configList.json; the basic function row opens its screen, whose switches
 * publish the camera's data points to the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingRouteTest {
    /**
     * Fresh cloud per test, paired with tearDown; app is the Robolectric application used to run
     * routes and read strings.
     */
    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    /** A camera of the home, with the given data points ({id, code, schemaType, value}), loaded by the app. */
    public static JSONObject camera(CloudServer cloud, String devId, Object[]... dps) {
        // Login and home come first, because the device record carries this homeId and the home
        // detail fetched at the end is what loads the device into the app.
        long homeId = SceneAndTimerTest.loginWithHome();
        JSONObject schemaMap = new JSONObject();
        JSONObject values = new JSONObject();
        // Each array is {id, code, schemaType, value}, with an optional fifth element holding the
        // property JSON. With no arrays, the camera has an empty schema and no values. Ids are
        // cast to String, so a non-string id throws ClassCastException. A repeated id replaces the
        // earlier entry in both maps.
        for (Object[] dp : dps) {
            JSONObject schema = new JSONObject();
            schema.put("id", dp[0]);
            schema.put("code", dp[1]);
            schema.put("type", "obj");
            schema.put("mode", "rw");
            schema.put("schemaType", dp[2]);
            // Without a fifth element the property is "{}". Enum points pass their range here, for
            // example {"range":["0","1","2","3"]}.
            schema.put("property", dp.length > 4 ? dp[4] : "{}");
            schemaMap.put((String) dp[0], schema);
            values.put((String) dp[0], dp[3]);
        }
        JSONObject schemaInfo = new JSONObject();
        schemaInfo.put("schemaMap", schemaMap);
        JSONObject product = new JSONObject();
        product.put("id", "camProduct");
        product.put("schemaInfo", schemaInfo);
        JSONObject camera = new JSONObject();
        camera.put("devId", devId);
        camera.put("name", "Door camera");
        camera.put("homeId", homeId);
        camera.put("category", "sp");
        camera.put("productId", "camProduct");
        camera.put("isOnline", true);
        camera.put("productBean", product);
        camera.put("dps", values);
        // The cloud keeps this very object, so callers read the camera's current dps through the
        // returned value while waiting for the app's writes.
        cloud.devices.put(devId, camera);
        AtomicReference<Object> detail = new AtomicReference<>();
        // await waits until the home detail callback fills detail. Only after that does the app
        // know the device, so routes opened later can find it by id.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);
        return camera;
    }

    /**
     * Only NormaItem rows give a title and other row kinds are skipped. The list can therefore be
     * shorter than the adapter, and its indexes need not match adapter positions.
     */
    static List<String> titles(BaseListActivity screen) {
        List<String> titles = new ArrayList<>();
        for (IDisplayableItem item : screen.mAdapter.getItems()) {
            if (item instanceof NormaItem) {
                titles.add(((NormaItem) item).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void settingsListTheCameraFunctionsAndOpenTheirScreens() {
        JSONObject camera = camera(cloud, "cam1",
                new Object[]{"101", "basic_indicator", "bool", false},
                new Object[]{"105", "basic_private", "bool", false});

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, UrlRouterUtils.ROUTE_PANEL_MORE)
                .putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "cam1")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraSettingActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CameraSettingActivity> settingsScreen = Robolectric.buildActivity(CameraSettingActivity.class, started).setup();
        CameraSettingActivity settings = settingsScreen.get();
        // The settings list fills asynchronously. Waiting for the basic functions row ensures the
        // rows are present before their order is checked.
        idleUntil(() -> titles(settings).contains(app.getString(com.tuya.smart.ipc.camera.ui.R.string.ipc_basic_feature_list)));

        List<String> titles = titles(settings);
        // configList.json: the name row first, the sleep switch before the basic functions.
        assertEquals("Door camera", titles.get(0));
        assertTrue(titles.indexOf(app.getString(com.tuya.smart.ipc.camera.ui.R.string.ipc_basic_hibernate))
                < titles.indexOf(app.getString(com.tuya.smart.ipc.camera.ui.R.string.ipc_basic_feature_list)));

        // onClick takes the row id as a string. The screen this click starts arrives only after
        // pending work runs, hence the polling below.
        settings.onClick("1210");
        AtomicReference<Intent> next = new AtomicReference<>();
        // getNextStartedActivity removes the intent it returns, so the intent is kept in next for
        // use after the wait.
        idleUntil(() -> {
            next.set(shadowOf(settings).getNextStartedActivity());
            return next.get() != null;
        });
        Intent function = next.get();
        assertEquals(CameraFunctionActivity.class.getName(), function.getComponent().getClassName());
        ActivityController<CameraFunctionActivity> controller = Robolectric.buildActivity(CameraFunctionActivity.class, function).setup();
        CameraFunctionActivity screen = controller.get();
        assertTrue(titles(screen).contains(app.getString(com.tuya.smart.ipc.camera.ui.R.string.ipc_basic_status_indicator)));
        // Acts as if the switch row INDICATOR_LIGHT were turned on. Data point 101 started false,
        // so seeing true in the cloud shows the value was published.
        screen.onSwitched("INDICATOR_LIGHT", true);
        idleUntil(() -> Boolean.TRUE.equals(camera.getJSONObject("dps").get("101")));
        screen.finish();
        controller.pause().stop().destroy();
        settings.finish();
        settingsScreen.pause().stop().destroy();
    }

    @Test
    public void renameFromTheSettingsShowsTheNewName() {
        // A camera with no data points is enough here. Only its home id is needed, to make that
        // home the current family named Office.
        long homeId = camera(cloud, "cam1").getLongValue("homeId");
        ((AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName())).shiftCurrentFamily(homeId, "Office");
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, UrlRouterUtils.ROUTE_PANEL_MORE)
                .putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "cam1")));
        ActivityController<CameraSettingActivity> settingsScreen = Robolectric.buildActivity(CameraSettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        CameraSettingActivity settings = settingsScreen.get();
        idleUntil(() -> titles(settings).contains("Door camera"));

        // the name row opens the base info screen, whose rename dialog starts from the name
        settings.onClick("1206");
        AtomicReference<Intent> next = new AtomicReference<>();
        idleUntil(() -> {
            next.set(shadowOf(settings).getNextStartedActivity());
            return next.get() != null;
        });
        ActivityController<DevBaseInfoActivity> infoScreen = Robolectric.buildActivity(DevBaseInfoActivity.class, next.get()).setup();
        DevBaseInfoActivity info = infoScreen.get();
        // The rename row is found by its tag, which is the string form of the action_rename
        // resource id.
        String rename = String.valueOf(com.tuya.smart.panel.R.id.action_rename);
        idleUntil(() -> info.getWindow().getDecorView().findViewWithTag(rename) != null);
        // The click opens the rename dialog. ShadowDialog.getLatestDialog returns it so the test
        // can read the text field and press confirm.
        info.getWindow().getDecorView().findViewWithTag(rename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(com.tuya.smart.uispecs.R.id.et_content);
        assertEquals("Door camera", name.getText().toString());
        name.setText("Hall camera");
        dialog.findViewById(com.tuya.smart.uispecs.R.id.tv_confirm).performClick();
        // The new name must reach both the settings list, whose first title is the name row, and
        // the text of the base info screen's rename row.
        idleUntil(() -> "Hall camera".equals(titles(settings).get(0)));
        idleUntil(() -> ((TextView) info.getWindow().getDecorView().findViewWithTag(rename)).getText().toString().contains("Hall camera"));
        // The child screen is ended before the settings screen that started it.
        info.finish();
        infoScreen.pause().stop().destroy();
        settings.finish();
        settingsScreen.pause().stop().destroy();
    }
}
