/*
 * Helpers for screens: the status bar colour and icon tint, the status bar height, string and date
 * formatting, URL and email checks, locale, clock and time zone queries, language switching and
 * relaunching the app. Each method stands on its own, except that getTimeZone builds on
 * formatTimer.
 */
package com.tuya.smart.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CommonUtil {

    public static void initSystemBarColor(Activity activity, int color) {
        initSystemBarColor(activity, color, false, false);
    }

    /**
     * Paints the status bar; fullScreen lets the content run under it, darkFont draws its icons
     * dark for light colours.
     */
    public static void initSystemBarColor(Activity activity, int color, boolean fullScreen, boolean darkFont) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only while this window flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Starting from the current flags keeps the other UI visibility bits. fullScreen false
        // adds nothing but clears nothing, so an earlier full-screen layout stays.
        int flags = window.getDecorView().getSystemUiVisibility();
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing the bit turns dark icons from an earlier call back to light.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static void initSystemBarColorForRN(Activity activity, int color) {
        initSystemBarColor(activity, color, false, false);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the framework's own dimen by name. getIdentifier returns 0 when the name is not
        // found, and the method then returns 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Two digits for an hour or a minute: 5 gives "05". */
    public static String formatTimer(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public static String formatDate(long time, String pattern) {
        // A new formatter on each call means no formatter state is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatString(String format, Object... args) {
        return String.format(format, args);
    }

    public static boolean checkUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean isStringAllSpace(String str) {
        // Null gives false, and "" gives true because its trimmed length is 0.
        return str != null && str.trim().length() == 0;
    }

    public static boolean isEmail(String str) {
        return !TextUtils.isEmpty(str) && Patterns.EMAIL_ADDRESS.matcher(str).matches();
    }

    public static boolean isChina(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return "CN".equalsIgnoreCase(locale.getCountry());
    }

    public static boolean isTimeMode12Hour(Context context) {
        return !DateFormat.is24HourFormat(context);
    }

    /** The offset of the default time zone as "+HH:MM". */
    public static String getTimeZone() {
        // getOffset at the current time includes daylight saving. An offset of -12600000 ms gives
        // -210 minutes.
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = offsetMinutes < 0 ? '-' : '+';
        offsetMinutes = Math.abs(offsetMinutes);
        // -210 gives sign '-', then 210 / 60 = 3 and 210 % 60 = 30, so the result is "-03:30".
        return sign + formatTimer(offsetMinutes / 60) + ":" + formatTimer(offsetMinutes % 60);
    }

    /**
     * loops holds one flag a weekday, Sunday first; the result names the flagged days.
     */
    public static String getRepeatString(Context context, String loops) {
        if (loops == null) {
            return "";
        }
        // getShortWeekdays returns eight entries with an empty entry at index 0, so Sunday sits at
        // index 1.
        String[] days = new DateFormatSymbols(context.getResources().getConfiguration().locale).getShortWeekdays();
        StringBuilder sb = new StringBuilder();
        // Characters beyond the seventh are ignored, and only '1' counts as set. "0100010" gives
        // Monday and Friday, for example "Mon Fri" in an English locale.
        for (int i = 0; i < loops.length() && i < 7; i++) {
            if (loops.charAt(i) == '1') {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                // DateFormatSymbols counts Sunday as 1.
                sb.append(days[i + 1]);
            }
        }
        return sb.toString();
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // Any failure, including an unknown package, gives an empty string instead of
            // throwing.
            return "";
        }
    }

    /**
     * index 0 follows the system locale, 1 is Chinese, any other value English.
     */
    public static void switchLanguage(Context context, int index) {
        Locale locale;
        if (index == 0) {
            // The system resources hold the device locale, which an earlier switch in this app has
            // not overridden.
            locale = Resources.getSystem().getConfiguration().locale;
        } else if (index == 1) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            locale = Locale.ENGLISH;
        }
        // Also setting the JVM default makes formatters built with Locale.getDefault follow the
        // choice; updateConfiguration applies it to this context's resources.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static void restartApplication(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent for this package, nothing is started.
        if (intent == null) {
            return;
        }
        // CLEAR_TASK works only together with NEW_TASK; it empties the existing task so the launch
        // screen starts fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
