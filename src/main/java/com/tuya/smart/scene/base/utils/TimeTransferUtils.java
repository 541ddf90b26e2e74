package com.tuya.smart.scene.base.utils;

import android.content.Context;

import com.tuya.smart.scene.R;

/**
 * Durations as the scene screens show them.
 */
public final class TimeTransferUtils {

    private TimeTransferUtils() {
    }

    /** Splits a count of minutes ("90") into hours and minutes: res[0] = 1, res[1] = 30. */
    public static void minutesToHoursAndMinutes(String minutes, int[] res) {
        int total = Integer.parseInt(minutes);
        res[0] = total / 60;
        res[1] = total % 60;
    }

    /** A count of seconds as hours, minutes and seconds, leaving out the parts that are 0. */
    public static String secondToShowText(Context context, int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int rest = seconds % 60;
        StringBuilder text = new StringBuilder();
        if (hours > 0) {
            text.append(hours).append(context.getString(R.string.scene_time_unit_hour));
        }
        if (minutes > 0) {
            text.append(minutes).append(context.getString(R.string.scene_time_unit_minute));
        }
        if (rest > 0 || text.length() == 0) {
            text.append(rest).append(context.getString(R.string.scene_time_unit_second));
        }
        return text.toString();
    }
}
