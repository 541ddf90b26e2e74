package com.tuya.smart.login.base.bean;

/**
 * The account's alarm notification services (phone calls, SMS) and how many of each remain; a
 * changed phone number loses them.
 */
public class NotifyInfoBean {
    private NotifyServe phone_notify_serve;
    private NotifyServe sms_notification;

    public NotifyServe getPhone_notify_serve() {
        return phone_notify_serve;
    }

    public void setPhone_notify_serve(NotifyServe phone_notify_serve) {
        this.phone_notify_serve = phone_notify_serve;
    }

    public NotifyServe getSms_notification() {
        return sms_notification;
    }

    public void setSms_notification(NotifyServe sms_notification) {
        this.sms_notification = sms_notification;
    }

    public static class NotifyServe {
        private int remainingTimes;

        public int getRemainingTimes() {
            return remainingTimes;
        }

        public void setRemainingTimes(int remainingTimes) {
            this.remainingTimes = remainingTimes;
        }
    }
}
