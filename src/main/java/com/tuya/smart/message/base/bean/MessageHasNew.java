/*
 * Holds three new-message flags as plain settable booleans, one each for alarm, family and
 * notification messages. Each flag is false until it is set, so a kind that was never set reads as
 * having nothing new.
 */
package com.tuya.smart.message.base.bean;

/**
 * The cloud's new-message flags, one per message kind.
 */
public class MessageHasNew {
    private boolean alarm;
    private boolean family;
    private boolean notification;

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public boolean isFamily() {
        return family;
    }

    public void setFamily(boolean family) {
        this.family = family;
    }

    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }
}
