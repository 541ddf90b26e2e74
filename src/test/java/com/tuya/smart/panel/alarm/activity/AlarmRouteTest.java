/*
 * Robolectric tests of the device timer screens against an in-process cloud, reached through the
 * alarm route. The first adds a timer on the editor, choosing its value on the option screen. It
 * then checks the stored record and the list, and reopens the timer to change only its time. The
 * second seeds a timer whose value names a dp the device schema lacks and checks the editor still
 * opens on it. The find and button helpers search the view tree depth-first so the tests can reach
 * views by type or by button text.
 */
package com.tuya.smart.panel.alarm.activity;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.alarm.R;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.panel.alarm.AlarmRouter;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Route alarm lists a device's timers; its add button opens the timer editor, whose save stores
 * the timer in the cloud, and the list shows it; reopened, the editor shows the stored value.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmRouteTest {
    /**
     * In-process cloud holding the devices and the timers map that the tests seed and inspect.
     */
    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Starts the framework with the cloud, so the router can resolve the alarm route.
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void timerAddedOnTheEditorIsStoredAndListed() {
        long homeId = SceneAndTimerTest.loginWithHome();
        JSONObject light = new JSONObject();
        light.put("devId", "timerlight");
        light.put("homeId", homeId);
        light.put("productId", "timerproduct");
        // The schema has one writable boolean dp, id 1, the only dp a stored timer value should
        // hold here.
        light.put("schema", "[{\"id\":\"1\",\"code\":\"switch_led\",\"type\":\"obj\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}}]");
        cloud.devices.put("timerlight", light);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);

        // The same device id serves as gateway and device. extra_dp describes dp 1 with keys true
        // and false shown as On and Off.
        UrlBuilder route = UrlRouter.makeBuilder(app, AlarmRouter.ACTIVITY_ALARM)
                .putString("extra_gwid", "timerlight")
                .putString("extra_devid", "timerlight")
                .putString("extra_dp", "[{\"dpId\":\"1\",\"dpName\":\"Switch\",\"rangeKeys\":[true,false],"
                        + "\"rangeValues\":[\"On\",\"Off\"],\"selected\":0}]");
        assertTrue(UrlRouter.execute(route));
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<AlarmActivity> listScreen = Robolectric.buildActivity(AlarmActivity.class, started).setup();
        AlarmActivity list = listScreen.get();
        // Keeps the timer list found on the first screen so its count can be checked after the
        // editor saves.
        ListView timers = find(list.getWindow().getDecorView(), ListView.class);
        button(list.getWindow().getDecorView(), list.getString(R.string.panel_alarm_add)).performClick();

        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(AlarmSettingActivity.class.getName(), edit.getComponent().getClassName());
        AlarmSettingActivity editor = Robolectric.buildActivity(AlarmSettingActivity.class, edit).setup().get();
        // the switch turns off at that time: "Off" is chosen on the value screen
        editor.findViewById(R.id.tv_dpName).performClick();
        // The value row opens the option screen for a result, whose intent is read from the
        // editor's shadow.
        ShadowActivity.IntentForResult choose = shadowOf(editor).getNextStartedActivityForResult();
        AlarmOptionActivity values = Robolectric.buildActivity(AlarmOptionActivity.class, choose.intent).setup().get();
        ListView rows = find(values.getWindow().getDecorView(), ListView.class);
        // Measuring and laying out makes the ListView create its row views, so getChildAt(1) is
        // not null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // Row 1 is Off, matching rangeKeys index 1, false, so the stored value becomes
        // {"1":false}.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        button(values.getWindow().getDecorView(), values.getString(R.string.save)).performClick();
        // Hand-built activities do not pass results, so the option screen's result is delivered to
        // the editor here.
        shadowOf(editor).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(values).getResultIntent());
        button(editor.getWindow().getDecorView(), editor.getString(R.string.save)).performClick();

        // The editor finishes after saving, which the test waits for before reading the cloud.
        idleUntil(() -> editor.isFinishing());
        assertEquals(1, cloud.timers.size());
        // This record is read again after the second save, so the last checks rely on the cloud
        // updating it in place.
        JSONObject timer = cloud.timers.values().iterator().next();
        assertEquals("timerlight", timer.getString("bizId"));
        assertEquals("{\"1\":false}", timer.getString("value"));
        // The list reloads asynchronously after the save, so the test waits for its one row.
        idleUntil(() -> timers.getAdapter().getCount() == 1);

        // reopened from the timers, the timer shows its stored "Off", and a new time alone keeps it off
        assertTrue(UrlRouter.execute(route));
        ActivityController<AlarmActivity> againScreen = Robolectric.buildActivity(AlarmActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AlarmActivity again = againScreen.get();
        ListView stored = find(again.getWindow().getDecorView(), ListView.class);
        idleUntil(() -> stored.getAdapter().getCount() == 1);
        // Clicking row 0 with no view opens the editor on the stored timer.
        stored.performItemClick(null, 0, 0);
        AlarmSettingActivity reopened = Robolectric.buildActivity(AlarmSettingActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        // tv_dpName is a ViewGroup whose second child shows the chosen value's label.
        assertEquals("Off", ((TextView) ((ViewGroup) reopened.findViewById(R.id.tv_dpName)).getChildAt(1)).getText().toString());
        TimePicker time = find(reopened.getWindow().getDecorView(), TimePicker.class);
        // Moves the hour by one with wrap-around, so 23 becomes 0, making sure the time really
        // changes.
        time.setHour((time.getHour() + 1) % 24);
        button(reopened.getWindow().getDecorView(), reopened.getString(R.string.save)).performClick();
        idleUntil(() -> reopened.isFinishing());
        // The stored time is zero-padded hours and minutes, so 9:05 is kept as "09:05".
        assertEquals(String.format("%02d:%02d", time.getHour(), time.getMinute()), timer.getString("time"));
        assertEquals("{\"1\":false}", timer.getString("value"));
        again.finish();
        againScreen.pause().stop().destroy();
        list.finish();
        listScreen.pause().stop().destroy();
    }

    @Test
    public void aStoredTimerForADpThatTheSchemaLacksOpensInTheEditor() {
        long homeId = SceneAndTimerTest.loginWithHome();
        JSONObject light = new JSONObject();
        light.put("devId", "timerlight");
        light.put("homeId", homeId);
        light.put("productId", "timerproduct");
        light.put("schema", "[{\"id\":\"1\",\"code\":\"switch_led\",\"type\":\"obj\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}}]");
        cloud.devices.put("timerlight", light);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);
        // the panel lists a night light (dp 2) that this device's schema does not have
        JSONObject timer = new JSONObject();
        timer.put("id", 7001L);
        timer.put("bizId", "timerlight");
        timer.put("type", "device");
        timer.put("time", "08:00");
        // The value sets dp 1 to false and dp 2 to true, while the schema has only dp 1.
        timer.put("value", "{\"1\":false,\"2\":true}");
        timer.put("loops", "0000000");
        timer.put("status", 1);
        cloud.timers.put(7001L, timer);

        // This extra_dp lists both dp 1 and dp 2, so the panel offers a dp the device schema
        // lacks.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, AlarmRouter.ACTIVITY_ALARM)
                .putString("extra_gwid", "timerlight")
                .putString("extra_devid", "timerlight")
                .putString("extra_dp", "[{\"dpId\":\"1\",\"dpName\":\"Switch\",\"rangeKeys\":[true,false],"
                        + "\"rangeValues\":[\"On\",\"Off\"],\"selected\":0},{\"dpId\":\"2\",\"dpName\":\"Night light\","
                        + "\"rangeKeys\":[true,false],\"rangeValues\":[\"On\",\"Off\"],\"selected\":0}]")));
        ActivityController<AlarmActivity> listScreen = Robolectric.buildActivity(AlarmActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AlarmActivity list = listScreen.get();
        ListView timers = find(list.getWindow().getDecorView(), ListView.class);
        // The seeded timer is loaded from the cloud asynchronously, so the test waits for its row.
        idleUntil(() -> timers.getAdapter().getCount() == 1);
        timers.performItemClick(null, 0, 0);
        AlarmSettingActivity editor = Robolectric.buildActivity(AlarmSettingActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The editor still opens and shows dp 1's stored Off.
        assertEquals("Off", ((TextView) ((ViewGroup) editor.findViewById(R.id.tv_dpName)).getChildAt(1)).getText().toString());
        list.finish();
        listScreen.pause().stop().destroy();
    }

    /** The first view of the given type under root. */
    static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, null);
    }

    /** The button under root that shows the given text. */
    static Button button(View root, String text) {
        return find(root, Button.class, text);
    }

    /**
     * Pre-order depth-first search that checks root before its children and returns the first
     * match, or null when none is found. A non-null text casts the match to Button, so text may be
     * given only when type is Button or a subtype of it.
     */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((Button) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            // Children are searched in index order, and the first subtree with a match ends the
            // search.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
