/*
 * Builds a low-importance notification from values gathered by a fluent builder. On systems with
 * notification channels, build() first registers the channel with the given id and name, then
 * builds through NotificationCompat so older systems take the same path without channels.
 */
package com.tuya.smart.android.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Builds a notification on its own channel, creating the channel where the system has channels.
 */
public class NotificationHelper {

    /**
     * The setters may be called in any order before build(); unset strings stay null and unset
     * icon ids stay 0.
     */
    public static class Builder {
        private final Context mContext;
        private String mChannelId;
        private String mChannelName;
        private int mSmallIconRes;
        private int mLargeIconRes;
        private boolean mAutoCancel;
        private String mTitle;
        private String mText;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setChannelId(String channelId) {
            mChannelId = channelId;
            return this;
        }

        public Builder setChannelName(String channelName) {
            mChannelName = channelName;
            return this;
        }

        public Builder setSmallIconRes(int smallIconRes) {
            mSmallIconRes = smallIconRes;
            return this;
        }

        public Builder setLargeIconRes(int largeIconRes) {
            mLargeIconRes = largeIconRes;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            mAutoCancel = autoCancel;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setText(String text) {
            mText = text;
            return this;
        }

        public Notification build() {
            // Channels exist from Android 8.0; below it this step is skipped and the channel id is
            // ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    // The channel is created on every build; for an id that already exists the
                    // system keeps the user's settings and at most updates the name.
                    // IMPORTANCE_LOW shows the notification without sound.
                    manager.createNotificationChannel(new NotificationChannel(mChannelId, mChannelName,
                            NotificationManager.IMPORTANCE_LOW));
                }
            }
            // The builder is bound to the channel id, so the notification appears under the
            // channel registered just above.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, mChannelId)
                    .setSmallIcon(mSmallIconRes)
                    .setAutoCancel(mAutoCancel)
                    .setContentTitle(mTitle)
                    .setContentText(mText);
            // 0 is the field's default, meaning no large icon was set; only then is the resource
            // skipped and left undecoded.
            if (mLargeIconRes != 0) {
                builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), mLargeIconRes));
            }
            return builder.build();
        }
    }
}
