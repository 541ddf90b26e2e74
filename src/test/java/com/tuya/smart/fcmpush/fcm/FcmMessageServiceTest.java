package com.tuya.smart.fcmpush.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.tuya.smart.push.pushmanager.notify.NotifyConfig;
import com.tuya.smart.push.pushmanager.notify.NotifyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A message that FCM delivers to the app's messaging service reaches the push centre through
 * FcmManager and shows as a notification with the content of its link.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmMessageServiceTest {

    @Test
    public void fcmMessageShowsAsNotification() {
        Bundle data = new Bundle();
        data.putString("link", "{\"ct\":\"Smoke detected\"}");
        Robolectric.buildService(FcmMessageService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).extras.getString(Notification.EXTRA_TEXT).endsWith("Smoke detected"));
    }

    /** A message's notification id is never that of the ongoing or the system notification. */
    @Test
    public void messageIdsKeepOffTheFixedIds() {
        for (int i = 0; i < 100000; i++) {
            int id = NotifyUtil.getRandomNotifyId();
            assertTrue(id != NotifyConfig.GOING_ID && id != NotifyConfig.SYSTEM_MESSAGE_ID);
        }
    }
}
