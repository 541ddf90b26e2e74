/*
 * Creates one high-importance notification channel per configured push channel on Android 8.0 and
 * later. Each channel gets its own sound, a fixed vibration pattern, do-not-disturb bypass and
 * hidden lock-screen content. The public loop reads three parallel arrays by index and hands each
 * entry to the private builder. The builder gets the system NotificationManager from the
 * application context.
 */
package com.tuya.smart.push.pushmanager.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.push.api.TuyaPushChnnels;
import com.tuyasmart.stencil.component.media.PlayMediaEnum;

/**
 * 创建通道
 */

public class NotificationUtils {

    /**
     * 创建通道
     */
    public static void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            L.i("NotificationUtils", "create notification");
            // channelIds, channelNames and medialFileTypes are read at the same index, so the
            // other two arrays need at least as many entries as channelIds.
            for (int i = 0; i < TuyaPushChnnels.channelIds.length; i++) {
                //消息声音
                int medialFileTypes = TuyaPushChnnels.medialFileTypes[i];
                String medialFile = PlayMediaEnum.to(medialFileTypes).medialFile;
                createNotificationChannel(TuyaPushChnnels.channelIds[i], TuyaPushChnnels.channelNames[i], NotificationManager.IMPORTANCE_HIGH, medialFile);
            }
        }
    }

    /**
     * @param channelId   渠道id
     * @param channelName 渠道名称
     * @param importance  消息优先级，这里都是设置的高级别
     * @param medialFile  推消息的铃声
     */
    private static void createNotificationChannel(String channelId, String channelName, int importance, String medialFile) {
        if (TextUtils.isEmpty(channelId)) return;
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setSound(Uri.parse(medialFile), Notification.AUDIO_ATTRIBUTES_DEFAULT);  //设置消息的声音
        // Android reads the pattern as alternating off and on durations in milliseconds: wait 300,
        // vibrate 1000, wait 300, vibrate 1000.
        channel.setVibrationPattern(new long[]{300, 1000, 300, 1000});  //设置消息的震动
        channel.canBypassDnd(); //可否绕过，请勿打扰模式（设置提醒音）
        channel.setBypassDnd(true);  //设置可以绕过，请勿打扰模式
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        NotificationManager notificationManager = (NotificationManager) MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Once a channel with this id exists, the platform keeps its existing sound and vibration,
        // so changes made here only reach channels not yet created.
        notificationManager.createNotificationChannel(channel);
    }

}
