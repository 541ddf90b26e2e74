package com.tuya.smart.camera.base.bean;

import com.tuya.smart.camera.uiview.timerrulerview.CalendarUtils;

import java.util.TimeZone;

/**
 * A day with cloud video ("yyyy-MM-dd" in the camera's time zone): its bounds in seconds in that
 * zone, and whether it is the day picked. Days sort by date.
 */
public class CloudDayBean implements Comparable<CloudDayBean> {

    public enum STATUS {
        SELECT, UN_SELECT
    }

    private String uploadDay;
    private int count;
    private TimeZone timeZone = TimeZone.getDefault();
    private STATUS status = STATUS.UN_SELECT;

    public String getUploadDay() {
        return uploadDay;
    }

    public void setUploadDay(String uploadDay) {
        this.uploadDay = uploadDay;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    /** The first second of the day. */
    public long getCurrentStartDayTime() {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        format.setTimeZone(timeZone);
        try {
            return format.parse(uploadDay).getTime() / 1000;
        } catch (java.text.ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** The first second of the next day. */
    public long getCurrentDayEndTime() {
        return CalendarUtils.getTodayEnd(getCurrentStartDayTime() * 1000, timeZone) / 1000;
    }

    @Override
    public int compareTo(CloudDayBean other) {
        return String.valueOf(uploadDay).compareTo(String.valueOf(other.uploadDay));
    }
}
