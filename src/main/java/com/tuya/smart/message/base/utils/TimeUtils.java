/*
 * Formats timestamps for display. One overload takes seconds and an explicit pattern; the other
 * two take milliseconds and follow the system 12/24-hour setting.
 */
package com.tuya.smart.message.base.utils;

import android.content.Context;
import android.provider.Settings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 对时间的简单处理
 */

public class TimeUtils {

    public static final String SIMP_MM = "MM";
    public static final String SIMP_DD = "dd";
    public static final String SIMP_DAY = "HH:mm:ss";

    public static String format(long time, String form){
        // Input is in seconds and is scaled to milliseconds before formatting, e.g. 90 becomes
        // 90000.
        return new SimpleDateFormat(form).format(time * 1000);
    }

    public static String format(Context context, long time){
        String value = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        SimpleDateFormat simpleDateFormat = null;
        // Only the exact value "12" selects the 12-hour pattern; "24", any other value and null
        // all fall back to 24-hour.
        if ("12".equals(value)) {
            // Chinese-language devices get the AM/PM marker first with default-locale symbols; all
            // others get it last with English symbols.
            if (Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage())) {
                simpleDateFormat = new SimpleDateFormat("a h:mm:ss");
            } else {
                simpleDateFormat = new SimpleDateFormat("h:mm:ss a", Locale.ENGLISH);
            }
        } else {
            simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        }
        return simpleDateFormat.format(new Date(time));
    }

    public static String formatY(Context context, long time){
        String value = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        DateFormat format = null;
        if ("12".equals(value)) {
            // The same 12/24 rule applies here, with the date and minutes only and no split by
            // language.
            format = new SimpleDateFormat("yyyy-MM-dd h:mm aa");
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        return format.format(new Date(time));
    }

}
