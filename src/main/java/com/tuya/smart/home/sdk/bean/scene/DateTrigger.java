package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;

/**
 * A special day of a scene's effective period: the date (yyyyMMdd) and the time it triggers at.
 */
public class DateTrigger implements Serializable {
    private String date;
    private String trigger;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTrigger() {
        return trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }
}
