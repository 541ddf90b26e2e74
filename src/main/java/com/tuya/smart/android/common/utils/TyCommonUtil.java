package com.tuya.smart.android.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.TimeZone;

public class TyCommonUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getLang(Context context) {
        return TuyaUtil.getLang(context);
    }

    public static boolean isZh(Context context) {
        return TuyaUtil.isZh(context);
    }

    /** The current offset of the default time zone as "+HH:MM". */
    public static String getTimeZone() {
        return offset(TimeZone.getDefault());
    }

    /** The id of the default time zone, e.g. "Europe/Berlin". */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /** The current offset of the named time zone as "+HH:MM". */
    public static String getTimezoneGCMById(String timeZoneId) {
        return offset(TimeZone.getTimeZone(timeZoneId));
    }

    /** Opens this app's page in a store app; false when no app can open it. */
    public static boolean goToMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static String offset(TimeZone zone) {
        int minutes = zone.getOffset(System.currentTimeMillis()) / 60000;
        char sign = minutes < 0 ? '-' : '+';
        minutes = Math.abs(minutes);
        return String.format("%c%02d:%02d", sign, minutes / 60, minutes % 60);
    }
}
