package com.tuya.smart.ipc.localphotovideo.bean;

/**
 * The title of one day of the local album (yyyy-MM-dd).
 */
public class MediaTimeBean implements IMediaBean {

    private final String date;

    public MediaTimeBean(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
