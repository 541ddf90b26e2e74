package com.tuya.smart.jsbridge.utils;

import com.tuya.smart.jsbridge.data.WhiteListData;

/**
 * The whitelist in force, from the cache (Constants.updateWhiteList) or the cloud.
 */
public final class WhiteListDataManageUtils {

    private static WhiteListData sWhiteListData;

    private WhiteListDataManageUtils() {
    }

    public static WhiteListData getCurrentWhiteListData() {
        return sWhiteListData;
    }

    public static void updateWhiteListData(WhiteListData data) {
        if (data != null) {
            sWhiteListData = data;
        }
    }
}
