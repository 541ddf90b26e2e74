/*
 * Walks push settings and do-not-disturb against a CloudServer that setUp starts and tearDown
 * stops, after clearing the saved user. The test opens route push_setting, turns a push kind off,
 * opens the alarm do-not-disturb list from its row, switches it on, and adds a timed period on the
 * setting screen with its day picker. After each change it polls the cloud through
 * CloudSupport.call with the user's session, using waitUntil, which runs the main looper for up to
 * ten seconds. Results between screens are handed over by hand with receiveResult.
 */
package com.tuya.smart.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.message.base.activity.nodisturb.NoDisturbListActivity;
import com.tuya.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;
import com.tuya.smart.message.base.activity.nodisturb.NoDisturbTimerOptionActivity;
import com.tuya.smart.message.base.activity.nodisturb.NodisturbSwitchActivity;
import com.tuya.smart.perosnal_about.AboutTest;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Push settings and do-not-disturb as the settings reach them: route "push_setting", a push kind
 * switched off, the do-not-disturb row of alarms, its switch, and a timed entry added on its own
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NoDisturbTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void switchAndNewPeriodReachTheCloudAndTheList() {
        SceneAndTimerTest.login();
        // The session that each CloudSupport.call below reads the cloud's state with.
        String sid = TuyaHomeSdk.getUserInstance().getUser().getSid();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.execute(new UrlBuilder(from, "push_setting")));
        Intent next = shadowOf(from).getNextStartedActivity();
        ActivityController<NodisturbSwitchActivity> pushScreen = Robolectric.buildActivity(NodisturbSwitchActivity.class, next).setup();
        NodisturbSwitchActivity push = pushScreen.get();
        CompoundButton pushSwitch = push.findViewById(R.id.sw_push);
        CompoundButton familySwitch = push.findViewById(R.id.sw_push_family);
        androidx.recyclerview.widget.RecyclerView rows = push.findViewById(R.id.rv_push_setting);
        // a new account's switches are all on: the do-not-disturb row of alarms shows
        waitUntil(() -> pushSwitch.isChecked() && rows.getAdapter().getItemCount() == 1);
        // Turning family push off is sent to the cloud; the wait polls the PUSH_FAMILY status
        // until it reads false.
        familySwitch.setChecked(false);
        waitUntil(() -> !CloudSupport.call(cloud, "tuya.m.push.type.status.get", sid, "type", "PUSH_FAMILY")
                .getBooleanValue("result"));
        // Clicking the alarm do-not-disturb row starts the list screen built next.
        AboutTest.clickRow(rows, "TAG_ALARM_DND");
        next = shadowOf(push).getNextStartedActivity();
        ActivityController<NoDisturbListActivity> listScreen = Robolectric.buildActivity(NoDisturbListActivity.class, next).setup();
        NoDisturbListActivity list = listScreen.get();

        ((CompoundButton) list.findViewById(R.id.sw_nodisturb)).setChecked(true);
        // Waits until the cloud reports do-not-disturb on.
        waitUntil(() -> CloudSupport.call(cloud, "tuya.m.device.alarm.nodisturb.status", sid).getBooleanValue("result"));

        list.findViewById(R.id.tv_nodisturb_add).performClick();
        // The add button starts the setting screen for a result; the same intent later identifies
        // the result handed back to the list.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(NoDisturbSettingActivity.class.getName(), add.intent.getComponent().getClassName());
        NoDisturbSettingActivity setting = Robolectric.buildActivity(NoDisturbSettingActivity.class, add.intent).setup().get();
        // the start is picked on Android's time picker
        setting.findViewById(R.id.et_nodisturb_start).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the picker to 06:30, and the positive button confirms it as the start.
        picker.updateTime(6, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the repeat reads in days, also after Sunday and Saturday are unticked on the day picker
        TextView repeat = setting.findViewById(R.id.tv_nodisturb_repeat);
        // A new period repeats on every day.
        assertEquals("Sun Mon Tue Wed Thu Fri Sat", repeat.getText().toString());
        repeat.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
        NoDisturbTimerOptionActivity days = Robolectric.buildActivity(NoDisturbTimerOptionActivity.class, pick.intent).setup().get();
        LinearLayout boxes = days.findViewById(R.id.ll_nodisturb_days);
        ((CompoundButton) boxes.getChildAt(0)).setChecked(false);
        ((CompoundButton) boxes.getChildAt(6)).setChecked(false);
        // Back sets the day picker's result. Unticking children 0 and 6 leaves Monday to Friday,
        // so the boxes run from Sunday to Saturday.
        days.onBackPressed();
        // Robolectric does not route results, so the picker's code and intent are passed to the
        // setting screen by hand.
        shadowOf(setting).receiveResult(pick.intent, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
        assertEquals("Mon Tue Wed Thu Fri", repeat.getText().toString());
        setting.findViewById(R.id.tv_nodisturb_save).performClick();
        // Saving finishes the screen only after the save completes, so it is waited for rather
        // than asserted at once.
        waitUntil(setting::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());

        // The data intent is null, so the new entry in the list can only come from the list's own
        // reload.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, null);
        ListView entries = list.findViewById(R.id.lv_nodisturb);
        waitUntil(() -> entries.getAdapter() != null && entries.getAdapter().getCount() == 1);
        // Only the start was picked; the end reads 07:00, and the days follow the times.
        assertEquals("06:30 - 07:00  Mon Tue Wed Thu Fri", entries.getAdapter().getItem(0));
        // loops holds one digit per day from Sunday to Saturday, with 1 for a repeat day: 0111110
        // is Monday to Friday.
        assertEquals("0111110", CloudSupport.call(cloud, "tuya.m.device.alarm.nodisturb.list", sid)
                .getJSONArray("result").getJSONObject(0).getString("loops"));
        // Both screens are finished and taken down through pause, stop and destroy, so none runs
        // into the next test.
        list.finish();
        listScreen.pause().stop().destroy();
        push.finish();
        pushScreen.pause().stop().destroy();
    }

    /**
     * Runs the main looper in 10 ms rounds until the condition holds, failing once ten seconds
     * pass.
     */
    private static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("not done in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
