package com.tuya.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Settings of the signed-in account: each account has a store of its own, so one account never
 * reads another's cached data.
 */
public class UserPreferenceUtil {

    private static SharedPreferences preferences() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        String uid = user == null || user.getUid() == null ? "" : user.getUid();
        return PreferencesUtil.getApplicationContext()
                .getSharedPreferences("tuya_user_preferences_" + uid, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }
}
