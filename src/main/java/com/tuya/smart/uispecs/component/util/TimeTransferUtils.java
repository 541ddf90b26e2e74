/*
 * Handles time-of-day text. It splits seconds into hours, minutes and seconds and joins them
 * again, and converts "HH:mm" strings between 12- and 24-hour forms. It labels an end time as
 * falling on the same or the next day, and formats a time zone's standard GMT offset. The 12-hour
 * judgeDay overload normalizes both times through twelevTo24 before the plain string comparison,
 * and the 12-hour output takes its labels from string resources.
 */
package com.tuya.smart.uispecs.component.util;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.uispecs.R;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeTransferUtils {
    /**
     * 分离时分秒
     */
    public static int[] sToHms(int secondsAvg) {

        // E.g. 3725 s gives 1 h, 2 min, 5 s; hours are not wrapped at 24, and negative input gives
        // negative parts.
        int hours = secondsAvg / 3600;
        int minutes = secondsAvg % 3600 / 60;
        int seconds = secondsAvg % 3600 % 60;

        return new int[]{hours, minutes, seconds};
    }

    public static int hmsToS(int[] interval) {
        // Inverts sToHms, and the array needs at least three entries.
        return interval[0] * 60 * 60 + interval[1] * 60 + interval[2];
    }

    /**
     * Both times need the same zero-padded layout such as "09:00" for the character comparison to
     * follow clock order; equal times count as today.
     */
    public static String judgeDay(Context with, String startDate, String endDate) {
        // time strings are compared character by character; an end before the start means the next day
        if (endDate.compareTo(startDate) < 0) {
            return with.getResources().getString(R.string.scene_next_day);
        }
        return with.getResources().getString(R.string.scene_today);
    }

    /**
     * With is12hour, each time is first put into 24-hour form using its own index, e.g. start
     * "11:00" with 1 and end "1:00" with 0 become "23:00" and "01:00", which is the next day.
     */
    public static String judgeDay(Context with, boolean  is12hour,int sindex, int eindex, String startDate, String endDate) {
        if (is12hour) {
            return judgeDay(with,twelevTo24(sindex, startDate),twelevTo24(eindex, endDate));
        }
        return judgeDay(with, startDate, endDate);
    }

    /**
     * index is added as index × 12 hours, and an hour of "12" first becomes 0 when index is 0 or
     * 1. E.g. "12:30" gives "00:30" with 0 and "12:30" with 1, and "7" with 1 gives "19:00"
     * because missing minutes become "00". Empty or null text gives "00:00".
     */
    public static String twelevTo24(int index, String timeStringOf12) {
        if(!TextUtils.isEmpty(timeStringOf12)){
            String[] mintues = timeStringOf12.split(":");
            int hours = Integer.parseInt(mintues[0]);
            int t = index;
            if (index == 0 || index == 1) {
                if (TextUtils.equals(mintues[0], "12")) {
                    hours = 0;
                }
            }
            String min = mintues.length == 2 ? mintues[1] : "00";
            hours += t * 12;
            // Locale.US keeps ASCII digits in the padded hour whatever the device locale.
            return String.format(Locale.US, "%02d", hours) + ":" + min;
        }else {
            return "00:00";
        }

    }

    /**
     * Compares the time as text against "12:60", so zero-padded times from "13:00" on lose 12
     * hours and earlier ones only lose the hour's leading zero. E.g. "13:05" gives "1:05", "12:30"
     * gives "12:30" and "09:15" gives "9:15"; "00:00" and "24:00" both give "12:00".
     */
    public static String twentyfourTo12OnlyTime (String time) {
        String[] mintues = time.split(":");
        String hours = mintues[0];
        if (time.compareTo("12:60") >= 0) {
            if (TextUtils.equals(time, "24:00")) {
                return "12:00";
            }
            int h = Integer.valueOf(hours);
            hours = (h - 12) + ":" + mintues[1];
            return hours;
        } else {
            if (TextUtils.equals(time, "00:00")) {
                return "12:00";
            }
            hours = Integer.valueOf(mintues[0]) + ":" + mintues[1];
            return hours;
        }
    }

    /**
     * Prefixes the am or pm label from string resources. Times before "12:00" keep their text,
     * e.g. "09:15" stays "09:15". "12:30" and "13:05" get the pm label with "12:30" and "1:05",
     * and "00:00" and "24:00" both show 12:00.
     */
    public static String twentyfourTo12(String time) {
        String[] mintues = time.split(":");
        String hours = mintues[0];
        if (time.compareTo("12:00") < 0) {
            if (TextUtils.equals(time, "00:00")) {
                hours = MicroContext.getApplication().getString(R.string.timer_am)+" 12:00";
                return hours;
            }
            hours = MicroContext.getApplication().getString(R.string.timer_am) +" "+ time;
            return hours;
        } else {
            if (TextUtils.equals(time, "24:00")) {
                hours = MicroContext.getApplication().getString(R.string.timer_pm)+" 12:00";
                return hours;
            }

            int h = Integer.valueOf(hours);
            hours = String.valueOf(h > 12 ? h - 12 : h);
            hours = MicroContext.getApplication().getString(R.string.timer_pm)+" " +hours + ":" + mintues[1];
            return hours;
        }
    }

    public static String displayTimeZone(String timeZoneId){
        // TimeZone.getTimeZone falls back to GMT for an ID it does not know, and getRawOffset
        // ignores daylight saving.
        TimeZone tz = TimeZone.getTimeZone(timeZoneId);
        // toHours truncates toward zero and the minutes are the absolute remainder, e.g. -03:30 is
        // -12,600,000 ms, giving hours -3 and minutes |-210 + 180| = 30.
        long hours = TimeUnit.MILLISECONDS.toHours(tz.getRawOffset());
        long minutes = Math.abs(TimeUnit.MILLISECONDS.toMinutes(tz.getRawOffset()) - TimeUnit.HOURS.toMinutes(hours));
        // output is (GMT+09:00)
        if (hours >= 0) {
            return String.format("(GMT+%02d:%02d)", hours, minutes);
        } else {//(GMT-03:30)
            // %03d counts the minus sign in its width, so -3 prints as "-03".
            return String.format("(GMT%03d:%02d)", hours, minutes);
        }
    }     
}
