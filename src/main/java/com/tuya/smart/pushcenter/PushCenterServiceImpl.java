/*
 * Posts each pushed message as a system notification. The Tuya push bean and the alarm bean both
 * go through show() with their id, title, content and link. onPostData passes only the bean's ct
 * text and no id, so its messages are never de-duplicated. show() drops an id that is already held
 * in the recent-id set. Otherwise it builds a VIEW intent for the link, or for the message-centre
 * scheme, limits it to this package, and posts it under a random notification id.
 */
package com.tuya.smart.pushcenter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.push.bean.PushAlarmBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.push.api.TuyaPushChnnels;
import com.tuya.smart.push.pushmanager.notify.NotifyConfig;
import com.tuya.smart.push.pushmanager.notify.NotifyUtil;
import com.tuya.smart.sdk.bean.push.TuyaPushBean;
import com.tuyasmart.stencil.app.TuyaResConfig;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The push centre: shows each message of the push channels as a notification on the common push
 * channel. One message may come over several channels (the push alarm listener and the Tuya push
 * channel); it is shown once, by its message id. A tap opens the message's link, or the message
 * centre.
 */
public class PushCenterServiceImpl extends PushCenterService {
    private static final String TAG = "PushCenterService";
    /**
     * Cap on remembered ids: adding a 101st new id evicts the first one added, so that oldest id
     * would be shown again if it arrived later.
     */
    private static final int KEPT_IDS = 100;

    /**
     * LinkedHashSet keeps insertion order, which makes iterator().next() the oldest id. remember()
     * also locks the set because add, the size check and the eviction must happen as one step.
     */
    private final Set<String> mShownIds = Collections.synchronizedSet(new LinkedHashSet<String>());

    @Override
    public void parseTuyaPushBean(TuyaPushBean bean) {
        show(bean.getMsgId(), bean.getTitle(), bean.getContent(), bean.getLink());
    }

    @Override
    public void parsePushAlarmBean(PushAlarmBean bean) {
        show(bean.getMsgId(), bean.getTitle(), bean.getContent(), bean.getLink());
    }

    @Override
    public void onPostData(PushBean pushBean, String channel) {
        L.i(TAG, "message from " + channel);
        // With no id, title or link, the notification uses the app's label as its title and opens
        // the message centre.
        show(null, null, pushBean.getCt(), null);
    }

    private void show(String msgId, String title, String content, String link) {
        // A null id skips the duplicate check entirely.
        if (msgId != null && !remember(msgId)) {
            L.i(TAG, "already shown: " + msgId);
            return;
        }
        Context context = MicroContext.getApplication();
        // A null or empty link falls back to the message-centre scheme.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(TextUtils.isEmpty(link) ? NotifyConfig.SCHEME_MESSAGE_CENTER : link));
        // Resolution is limited to this app's own activities.
        open.setPackage(context.getPackageName());
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same random number serves as the PendingIntent request code and the notification id,
        // so two messages normally neither replace each other's notification nor share a
        // PendingIntent.
        int id = NotifyUtil.getRandomNotifyId();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE);
        // 0 means no push icon is configured, so the app icon is used instead.
        int icon = TuyaResConfig.get(TuyaResConfig.PUSH_ICON_RES_ID);
        // Every notification goes to the first id of TuyaPushChnnels.channelIds; this builder form
        // needs API 26 or higher.
        Notification notification = new Notification.Builder(context, TuyaPushChnnels.channelIds[0])
                .setSmallIcon(icon != 0 ? icon : context.getApplicationInfo().icon)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getApplicationInfo().loadLabel(context.getPackageManager()) : title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }

    /** False when the id was shown already; only the latest ids are kept. */
    private boolean remember(String msgId) {
        synchronized (mShownIds) {
            // add returns false for an id already present, for example the same message arriving
            // over the second channel.
            if (!mShownIds.add(msgId)) {
                return false;
            }
            if (mShownIds.size() > KEPT_IDS) {
                mShownIds.remove(mShownIds.iterator().next());
            }
            return true;
        }
    }
}
