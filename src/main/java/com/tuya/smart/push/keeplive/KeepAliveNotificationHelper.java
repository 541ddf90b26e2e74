/*
 * Registers a low-importance notification channel and builds notifications posted on that channel
 * id. A tap on the notification fires the router action inside this app's package. Both methods
 * read strings from the application that MicroContext returns, and on Android 8.0+ the channel
 * must exist before a notification is posted.
 */
package com.tuya.smart.push.keeplive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.push.keep_alive.R;

public class KeepAliveNotificationHelper {

    public static final String KEEP_ALIVE_Notification_CHANNEL = "default_channel";
    /**
     * Resolved once when the class initializes, so MicroContext must already hold the application
     * when this class is first loaded.
     */
    public static final String KEEP_ALIVE_Notification_CHANNEL_NAME = MicroContext.getApplication().getString(R.string.push_channel_default);

    public static void createNotificationChannel() {
        //android 8.0以上，不创建不显示通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // IMPORTANCE_LOW posts without sound. Creating an already existing channel id keeps
            // the user's settings and only updates its name.
            NotificationChannel channel = new NotificationChannel(KEEP_ALIVE_Notification_CHANNEL, KEEP_ALIVE_Notification_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * 获取通知实例
     */
    public static Notification getNotification(Context context) {
        // This two-argument Builder constructor exists only from API 26, so callers must be on
        // Android 8.0 or later.
        Notification.Builder builder = new Notification.Builder(context, KEEP_ALIVE_Notification_CHANNEL);
        final Intent nowIntent = new Intent("com.tuya.smart.action.router");
        // Limiting the implicit router action to this package keeps the tap from resolving to
        // another app's activity.
        nowIntent.setPackage(MicroContext.getApplication().getPackageName());
        final PendingIntent nowPendingIntent = PendingIntent.getActivity(context, 0, nowIntent, 0);
        builder.setContentIntent(nowPendingIntent);

        //设置通知标题
        builder.setContentTitle(MicroContext.getApplication().getString(R.string.ty_keep_alive_notification_title));

        //设置通知内容
        builder.setSmallIcon(R.drawable.ic_launcher_48);
        builder.setContentText(MicroContext.getApplication().getString(R.string.ty_keep_alive_notification_content));
        builder.setWhen(System.currentTimeMillis());

        return builder.build();
    }
}
