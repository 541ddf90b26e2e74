/*
 * Holds a single RemoteViews, reachable both as the public field and through the getter and
 * setter.
 */
package com.tuya.smart.push.pushmanager.notify.meta;

import android.widget.RemoteViews;

public class GoingMeta {

    public RemoteViews remoteViews;

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }

    public void setRemoteViews(RemoteViews remoteViews) {
        this.remoteViews = remoteViews;
    }

}
