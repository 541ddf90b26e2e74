package com.tuya.smart.personal.base.bean;

/**
 * A time zone that the cloud offers: its id (e.g. Europe/Berlin) and the name shown for it.
 */
public class TimezoneeBean {
    private String timezoneId;
    private String display;

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
