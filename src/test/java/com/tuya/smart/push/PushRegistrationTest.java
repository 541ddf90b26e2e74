/*
 * Runs the home screen's tab-launcher tasks for a user whose phone code is 86 and checks two
 * results. The cloud must store a Tuya push token for the uid, and the tuya_warnbell notification
 * channel must exist. It then raises a system alarm through the cloud's mock create call and
 * expects exactly one notification carrying the alarm text. waitUntil drains the main looper every
 * 10 ms for up to ten seconds while network threads deliver.
 */
package com.tuya.smart.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.start.AbstractPipeLineRunnable;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Push from the home screen's start: the tab-launcher tasks of the module config choose the Tuya
 * push channel for an account of China and register the phone's token with the cloud; an alarm that a device raises then
 * reaches the push alarm listener and shows once as a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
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
    public void homeStartRegistersTuyaPushAndAnAlarmShowsAsNotification() throws Exception {
        long homeId = SceneAndTimerTest.loginWithHome();
        // An account of China: the Tuya push channel (abroad it would be FCM).
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // The changed phone code is saved before the tasks run so they see it.
        user.setPhoneCode("86");
        TuyaHomeSdk.getUserInstance().saveUser(user);
        String uid = user.getUid();
        Context app = RuntimeEnvironment.getApplication();

        List<String> tasks = ModuleConfigLoader.getInstance().getPipeLineMap().get("PIPE_LINE_TAB_LAUNCHER_STARTED");
        for (String task : tasks) {
            ((AbstractPipeLineRunnable) Class.forName(task).newInstance()).run();
        }
        // The expected token is mb/, the uid, a slash and the device id; a uid u1 on device d1
        // gives mb/u1/d1.
        String token = "mb/" + uid + "/" + PhoneUtil.getDeviceID(app);
        // pushTokens is missing until registration, so it is checked for null before its tuya
        // entry is read.
        waitUntil(() -> cloud.usersByUid.get(uid).getJSONObject("pushTokens") != null
                && token.equals(cloud.usersByUid.get(uid).getJSONObject("pushTokens").getString("tuya")));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("tuya_warnbell"));

        // The alarm is sent as a call to the mock create action with the user's session, the home
        // as gid and the smoke alarm as postData.
        JSONObject alarm = new JSONObject();
        alarm.put("a", "tuya.m.cl.sysalarm.mock.create");
        alarm.put("sid", TuyaHomeSdk.getUserInstance().getUser().getSid());
        alarm.put("gid", homeId);
        JSONObject postData = new JSONObject();
        postData.put("deviceId", "smoke-1");
        postData.put("alarmEvent", "Smoke detected");
        postData.put("alarmType", 1);
        alarm.put("postData", postData);
        assertTrue(cloud.dispatch(alarm).getBooleanValue("success"));

        waitUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        // After the first notification, 300 ms more and another idle give a duplicate time to
        // appear, so the count of 1 shows it was posted once.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Smoke detected", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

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
