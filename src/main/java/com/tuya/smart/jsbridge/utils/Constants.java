package com.tuya.smart.jsbridge.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.jsbridge.data.WhiteListData;

public final class Constants {

    private Constants() {
    }

    /**
     * Puts the whitelist cached under key in the preferences prefName (its JSON) in force; false
     * when none is cached.
     */
    public static boolean updateWhiteList(Context context, String prefName, String key) {
        String cached = new SharedPreferencesUtil(context, prefName).getStringValue(key, "");
        if (TextUtils.isEmpty(cached)) {
            return false;
        }
        WhiteListDataManageUtils.updateWhiteListData(JSON.parseObject(cached, WhiteListData.class));
        return true;
    }
}
