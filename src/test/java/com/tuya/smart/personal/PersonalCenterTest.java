/*
 * Drives the personal centre under Robolectric against a local cloud server that setUp starts
 * before each test. tearDown resets the current family to 0, clears the saved user and stops the
 * server, so no login or home carries into the next test. The first test opens the home screen,
 * switches to the profile tab, renames the user through the info screen's dialog and follows the
 * plan row. The other three seed alarms, through MockBusiness or straight into the server's
 * sysAlarms list, and check the alarm route and AlarmListViewModel paging. Each asynchronous
 * result is awaited with waitUntil, which drains the main looper until its condition holds or ten
 * seconds pass.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkUserTest;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.SysAlarmCountsBean;
import com.tuya.smart.personal.lighting.PersonalInfoActivity;
import com.tuya.smart.personal.sys.alarm.mock.MockBusiness;
import com.tuya.smart.personal.sys.alarm.view.AlarmListViewModel;
import com.tuya.smart.personal.sys.alarm.view.SysAlarmActivity;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The personal centre as the app reaches it: the profile tab of the home screen, its info screen,
 * and the system alarm routes.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    /**
     * Server for the current test; the last alarm test stops it and starts it again on the same
     * port, so it is kept in a field rather than a local.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, stopped in tearDown, so alarms or users one test adds are
        // not seen by the next.
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        // The alarm tests make their home current; shifting back to id 0 with no name undoes that
        // before the next test starts.
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(0, null);
        // Saving a null user logs out, so every test has to log in for itself.
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void profileTabShowsTheUserAndTheInfoScreenRenamesIt() {
        // Logs in and creates a home; the wait below expects the home tab to show that home's
        // name, Office.
        SceneAndTimerTest.loginWithHome();
        // the app opens on the home tab, which loads the project and the user's permissions; then the user taps the profile tab
        ActivityController<FamilyHomeActivity> homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity home = homeScreen.get();
        TextView project = home.findViewById(com.tuya.smart.lighting.R.id.tv_project_name);
        // The condition advances the looper by 100 ms of virtual time on top of waitUntil's own
        // idle, so delayed posts from the home tab's loading run before the name is checked.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "Office".contentEquals(project.getText());
        });
        ((ViewGroup) home.findViewById(com.tuya.smart.appshell.R.id.appshell_tab_bar)).getChildAt(2).performClick();
        idle();
        TextView nickName = home.findViewById(R.id.tv_nickname);
        // The tab must show the stored user's nickname and, as username, the account's e-mail.
        assertEquals(TuyaHomeSdk.getUserInstance().getUser().getNickName(), nickName.getText().toString());
        assertEquals("cat@example.com", ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
        // a main account holds the alarm permission
        waitUntil(() -> home.findViewById(R.id.fiv_func_alarm_record).getVisibility() == View.VISIBLE);

        // The tap only records the start of PersonalInfoActivity; Robolectric does not launch it,
        // so the test builds the screen from that intent.
        home.findViewById(R.id.rl_edit_person).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PersonalInfoActivity> infoScreen = Robolectric.buildActivity(PersonalInfoActivity.class, next).setup();
        PersonalInfoActivity info = infoScreen.get();
        TextView infoName = info.findViewById(R.id.tv_personal_info_nickname);
        // The screen takes edits only once mUserInfo is set; tapping the name before then would
        // open no dialog.
        waitUntil(() -> infoLoaded(info));

        // Tapping the name opens a text dialog, and the rename is sent when its confirm button is
        // pressed.
        infoName.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(com.tuya.smart.uispecs.R.id.et_content)).setText("Cat");
        dialog.findViewById(com.tuya.smart.uispecs.R.id.tv_confirm).performClick();
        // The new name must reach three places: the info screen, the SDK's saved user, and the
        // profile tab's nickname, which updates without the tab being reopened.
        waitUntil(() -> "Cat".equals(infoName.getText().toString()));
        assertEquals("Cat", TuyaHomeSdk.getUserInstance().getUser().getNickName());
        waitUntil(() -> "Cat".equals(nickName.getText().toString()));

        // a main account has the plan row, which opens its plan's page (a new account has no plan)
        View plan = home.findViewById(R.id.rl_combo_item);
        waitUntil(() -> plan.getVisibility() == View.VISIBLE);
        // The click is repeated inside the loop because the row may not yet know its page; the
        // wait ends only once a started intent has a Uri ending in /pages/plan.
        waitUntil(() -> {
            plan.performClick();
            Intent page = shadowOf(home).getNextStartedActivity();
            return page != null && page.getStringExtra("Uri").endsWith("/pages/plan");
        });
        // with no plan's name or end date to show, the row still reads as the plan row
        assertEquals(home.getString(R.string.personal_combo),
                ((TextView) plan.findViewById(R.id.tv_combo_title)).getText().toString());
        // Both screens are finished and destroyed so their lifecycles end before tearDown logs
        // out.
        info.finish();
        infoScreen.destroy();
        home.finish();
        homeScreen.destroy();
    }

    @Test
    public void alarmRouteListsTheCurrentHomesAlarmsAndClearsOne() {
        // The alarm list reads the current family, so the new home is made current before any
        // alarm is made.
        long homeId = SceneAndTimerTest.loginWithHome();
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(homeId, "Office");
        AtomicReference<Object> created = new AtomicReference<>();
        // Creates one alarm of type 1 for the home; the listener stores true or the error code, so
        // a failed create shows its code in the assertion.
        new MockBusiness().createRecord(homeId, "", "2", "Hall", "light1", "Lamp too hot", 1, 0,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                        created.set(response.getErrorCode());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                        created.set(result);
                    }
                });
        // The create must succeed here; otherwise the list would simply stay empty and the test
        // would time out below.
        assertEquals(Boolean.TRUE, TuyaHomeSdkUserTest.await(created));

        // A bare activity is the launching context; the router must accept sys_alarm and start
        // SysAlarmActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.execute(new UrlBuilder(from, "sys_alarm")));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(SysAlarmActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SysAlarmActivity> controller = Robolectric.buildActivity(SysAlarmActivity.class, next).setup();
        SysAlarmActivity screen = controller.get();
        RecyclerView list = screen.findViewById(com.tuya.smart.personal.sys.alarm.R.id.rv_alarm_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The list is not laid out by itself in the test, so it is measured and laid out on a 1080
        // by 1920 area to create the first row's view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView message = list.getChildAt(0).findViewById(com.tuya.smart.personal.sys.alarm.R.id.tv_alarm_message);
        assertEquals("Lamp too hot", message.getText().toString());

        // The row's more button opens a confirm dialog, and confirming it handles the alarm.
        list.getChildAt(0).findViewById(com.tuya.smart.personal.sys.alarm.R.id.tv_alarm_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.tuya.smart.uispecs.R.id.tv_confirm).performClick();
        AtomicReference<Object> counts = new AtomicReference<>();
        // A new count query is sent only when no answer is held; a bean still counting an alarm is
        // dropped so the next pass asks again, and any other answer, an error included, ends the
        // wait.
        waitUntil(() -> {
            if (counts.get() == null) {
                TuyaLightingKitSDK.getInstance().getSysAlarmInstance().getUnhandledAlarmCounts(homeId,
                        new SceneAndTimerTest.Result<>(counts));
            }
            Object got = counts.get();
            if (got instanceof SysAlarmCountsBean && ((SysAlarmCountsBean) got).getAlarm() != 0) {
                counts.set(null);
                return false;
            }
            return got != null;
        });
        assertEquals(0, ((SysAlarmCountsBean) counts.get()).getAlarm());
        screen.finish();
        controller.destroy();
    }

    @Test
    public void alarmPagesStopAfterTheLastPage() {
        long homeId = SceneAndTimerTest.loginWithHome();
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(homeId, "Office");
        // 21 alarms of type 2 give one full page of 20 and a second page of 1, as the size checks
        // below expect.
        for (int i = 0; i < 21; i++) {
            AtomicReference<Object> created = new AtomicReference<>();
            new MockBusiness().createRecord(homeId, "", "2", "Hall", "light1", "Alarm " + i, 2, 0,
                    new Business.ResultListener<Boolean>() {
                        @Override
                        public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                            created.set(response.getErrorCode());
                        }

                        @Override
                        public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                            created.set(result);
                        }
                    });
            assertEquals(Boolean.TRUE, TuyaHomeSdkUserTest.await(created));
        }
        AlarmListViewModel model = new AlarmListViewModel();
        List<Object> pages = new ArrayList<>();
        // Every value the list posts is kept in order, one entry per page loaded.
        model.getAlarmList().observeForever(pages::add);
        model.refreshAlarmList(2);
        waitUntil(() -> pages.size() == 1);
        model.loadMoreAlarmList();
        waitUntil(() -> pages.size() == 2);
        // Each posted value is a Kotlin Pair whose second element is that page's rows: 20 on the
        // first, 1 on the second.
        assertEquals(20, ((List<?>) ((kotlin.Pair<?, ?>) pages.get(0)).getSecond()).size());
        assertEquals(1, ((List<?>) ((kotlin.Pair<?, ?>) pages.get(1)).getSecond()).size());
        // The third load finds nothing more; the wait ends when the view status becomes 2.
        model.loadMoreAlarmList();
        waitUntil(() -> Integer.valueOf(2).equals(model.getViewStatus().getValue()));
        // Once status 2 is reached, a further load must post no page, so the count stays at 2.
        model.loadMoreAlarmList();
        idle();
        assertEquals(2, pages.size());
    }

    @Test
    public void alarmPageThatFailedLoadsOnTheNextTry() throws Exception {
        long homeId = SceneAndTimerTest.loginWithHome();
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(homeId, "Office");
        // This time the alarms go straight into the server's list, each with its own relationId
        // and alarmTime; 21 again give pages of 20 and 1.
        for (int i = 0; i < 21; i++) {
            JSONObject alarm = new JSONObject();
            alarm.put("relationId", "alarm" + i);
            alarm.put("homeId", homeId);
            alarm.put("alarmType", 2);
            alarm.put("alarmEvent", "Alarm " + i);
            alarm.put("alarmTime", i);
            cloud.sysAlarms.add(alarm);
        }
        AlarmListViewModel model = new AlarmListViewModel();
        List<Object> pages = new ArrayList<>();
        List<Object> errors = new ArrayList<>();
        model.getAlarmList().observeForever(pages::add);
        model.getErrorMsg().observeForever(errors::add);
        model.refreshAlarmList(2);
        waitUntil(() -> pages.size() == 1);
        // the network is gone while the second page loads, then back
        int port = URI.create(cloud.apiUrl()).getPort();
        cloud.stop();
        model.loadMoreAlarmList();
        // The failed load must report exactly one error message.
        waitUntil(() -> errors.size() == 1);
        cloud.start(port);
        model.loadMoreAlarmList();
        // The wait also ends on status 2, so a list that ends without the second page fails at the
        // assertion instead of timing out.
        waitUntil(() -> pages.size() == 2 || Integer.valueOf(2).equals(model.getViewStatus().getValue()));
        assertEquals(2, pages.size());
        assertEquals(1, ((List<?>) ((kotlin.Pair<?, ?>) pages.get(1)).getSecond()).size());
    }

    /** The screen takes edits only once the account details have come. */
    private static boolean infoLoaded(PersonalInfoActivity info) {
        // Reads the private mUserInfo by reflection; a missing field fails the test as an
        // AssertionError instead of a checked exception.
        try {
            java.lang.reflect.Field field = PersonalInfoActivity.class.getDeclaredField("mUserInfo");
            field.setAccessible(true);
            return field.get(info) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier done) {
        // Wall-clock limit of ten seconds: the cloud answers on other threads, so real time must
        // pass while the looper is drained.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // Checked before each idle, so a condition that never holds fails with "not done in
            // time" instead of hanging the run.
            assertTrue("not done in time", System.currentTimeMillis() < end);
            idle();
            try {
                // The short sleep gives network threads time to post their results before the next
                // check.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
