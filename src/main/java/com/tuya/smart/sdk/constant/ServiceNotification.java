package com.tuya.smart.sdk.constant;

import android.app.Notification;

/**
 * The notification that the SDK shows while its service runs in the background; the app sets it at
 * start-up.
 */
public class ServiceNotification {

    private static final ServiceNotification INSTANCE = new ServiceNotification();

    private Notification mNotification;

    public static ServiceNotification getInstance() {
        return INSTANCE;
    }

    public void setNotification(Notification notification) {
        mNotification = notification;
    }
}
