/*
 * Static input checks for the login flow. A phone check returns a Result carrying an error code
 * and a localized message, and two regex tests check digit strings. Other methods look up a
 * country code in a whitelist from the country-select service, test whether a given activity class
 * is in front, and strip a dialing prefix from a stored mobile string. The methods share only the
 * two compiled patterns.
 */
package com.tuya.smart.login.base.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.country.select.api.service.CountrySelectService;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CheckUtils {
    //整数
    static Pattern pattern = Pattern.compile("^-?[0-9]\\d*$");
    //0-9之间的数字
    static Pattern numPatten = Pattern.compile("[0-9]*");

    private CheckUtils() {
    }

    /**
     * Returns an error Result when phone is empty, or when code is "86" and the phone has fewer
     * than 11 characters; otherwise returns an empty Result. code must be non-null whenever phone
     * is non-empty, because equals is called on it.
     */
    public static Result checkPhone(String code, String phone) {

        if (TextUtils.isEmpty(phone)) {
            //手机号为空
            String error = TuyaSmartNetWork.getAppContext().getString(TuyaSmartNetWork.getAppContext().getResources().getIdentifier("phone_number_is_not_correct", "string", TuyaSmartNetWork.getAppContext().getPackageName()));
            return new Result("WHAT_PHONENUMBER_ERROR", error);
        } else if (code.equals("86") && phone.length() < 11) {
            //国内手机号小于11位
            String error = TuyaSmartNetWork.getAppContext().getString(TuyaSmartNetWork.getAppContext().getResources().getIdentifier("phone_number_is_not_correct", "string", TuyaSmartNetWork.getAppContext().getPackageName()));
            return new Result("WHAT_PHONENUMBER_ERROR", error);
        }

        return new Result();
    }


    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost task is requested, and its top activity's class name is compared
        // exactly with className.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
            ComponentName componentName = runningTaskInfo.get(0).topActivity;
            if (className.equals(componentName.getClassName())) {
                return true;
            }
        }
        return false;
    }



    /**
     * 正则表达式:验证手机号
     */
    public static boolean isPhone(String phone) {
        // Pattern.matcher needs non-null input, so callers must not pass null.
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * 正则表达式:0-9之间的数字
     */
    public static boolean isNum(String num) {
        Matcher matcher = numPatten.matcher(num);
        return matcher.matches();
    }

    /**
     * The service's config is a comma-separated list of codes. The method returns true only on an
     * exact match with one entry, so "86,1" accepts "1" but not " 1". A missing service, an empty
     * config or a null code all give false.
     */
    public static boolean isWhiteCountryCode(Context context, String code) {
        CountrySelectService countrySelectService = (CountrySelectService) MicroContext.getServiceManager().findServiceByInterface(CountrySelectService.class.getName());
        if (countrySelectService != null) {
            String whiteNumber = countrySelectService.getCountryConfig(context);
            if (!TextUtils.isEmpty(whiteNumber)) {
                String signalArr[] = whiteNumber.split(",");
                if (signalArr.length > 0) {
                    for (String signal : signalArr) {
                        if (code != null && code.equals(signal)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Keeps the text after the first hyphen, so "86-13800000000" becomes "13800000000". A value
     * with no hyphen comes back unchanged, and null or empty input gives "".
     */
    public static String getPhoneNumberFormMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return "";
        }
        int i = mobile.indexOf("-");
        if (i >= 0) {
            mobile = mobile.substring(i + 1);
        }
        return mobile;
    }
}
