/*
 * Static helpers for the log upload code. They forward the signed-in user to DotDog on login and
 * logout, build Feedback records, and read build and package version data. User data is fetched
 * from the SDK's user instance on every call, and only login and getContact check that a user is
 * present.
 */
package com.tuya.smart.logupload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.loguploader.init.DotDog;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class Utils {

    public static void login(Context context) {
        // Without a signed-in user, DotDog.login is not called. Otherwise the whole user object is
        // serialized to JSON with fastjson and passed along with its uid.
        if(TuyaHomeSdk.getUserInstance().getUser() != null) {
            DotDog.login(context,
                    JSON.toJSONString(TuyaHomeSdk.getUserInstance().getUser()),
                    TuyaHomeSdk.getUserInstance().getUser().getUid());
        }
    }

    public static void logout(Context context) {
        DotDog.logout(context);
    }

    public static Feedback contentToFeedback(String content) {
        Feedback feedback = new Feedback();
        feedback.content = content;
        // occurTime is in whole seconds since the epoch, not milliseconds.
        feedback.occurTime = System.currentTimeMillis() / 1000;
        feedback.contact = getContact();
        return feedback;
    }

    /**
     * Returns the mobile number when it is non-empty, otherwise the email as is, even if that is
     * empty or null. With no user, the result is "".
     */
    public static String getContact() {
        String contact = "";
        if(TuyaHomeSdk.getUserInstance().getUser() != null){
            if(!TextUtils.isEmpty(TuyaHomeSdk.getUserInstance().getUser().getMobile())){
                return TuyaHomeSdk.getUserInstance().getUser().getMobile();
            }
            return TuyaHomeSdk.getUserInstance().getUser().getEmail();
        }
        return contact;
    }

    public static JSONObject getExtra(Context context) {
        JSONObject extra = new JSONObject();
        // The commit id comes from a string resource in this package's R.
        extra.put("buildCommitId", context.getString(R.string.build_commitid));
        return extra;
    }

    public static String getVersionName(Context context) {
        // "0" is returned when the package lookup fails or the version name is empty.
        String versionName = "0";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
            versionName = packageInfo.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        // Stays 0 if the package lookup throws.
        int code = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
            code = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }
}
