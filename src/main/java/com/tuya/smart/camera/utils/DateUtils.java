package com.tuya.smart.camera.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates and times of the camera screens.
 */
public class DateUtils {

    /** The time in text by pattern, or null when the text does not fit it. */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Whether a window from start to end crosses midnight: the end is not later than the start
     * (a time that could not be read counts as crossing).
     */
    public static boolean compareDaies(Date start, Date end) {
        return start == null || end == null || !end.after(start);
    }

    /** The time (milliseconds) as text by pattern, in the given time zone. */
    public static String parseDateToString(long millis, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone);
        return format.format(new Date(millis));
    }

    /** The time (milliseconds) as text by pattern, in the phone's time zone. */
    public static String parseDateToString(long millis, String pattern) {
        return parseDateToString(millis, pattern, TimeZone.getDefault());
    }

    /** The day and time of the moment, e.g. "12-14 16:30". */
    public static String getDayHourMinute(long millis) {
        return parseDateToString(millis, "MM-dd HH:mm");
    }
}
