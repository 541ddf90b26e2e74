package com.tuya.smart.camera.uiview.timerrulerview;

import java.util.Calendar;
import java.util.TimeZone;

/** Days in a time zone, in milliseconds. */
public class CalendarUtils {

    public static long getCurrentTimeMillSeconds(TimeZone timeZone) {
        return Calendar.getInstance(timeZone).getTimeInMillis();
    }

    /** The start of the day that holds the time. */
    public static long getTodayStart(long time, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The start of the next day. */
    public static long getTodayEnd(long time, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(getTodayStart(time, timeZone));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /** The start of the next day in the phone's time zone. */
    public static long getTodayEnd(long time) {
        return getTodayEnd(time, TimeZone.getDefault());
    }
}
