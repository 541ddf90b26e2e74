/*
 * Reads the launch parameters of a panel screen from the extras of the activity's starting intent,
 * one named extra per getter. Every getter tolerates a null activity and then returns the same
 * default it uses when the extra is absent: null for strings, false for flags, -1 for the group id
 * and 0 for the language timestamp. Only the UI info getter does more, parsing a JSON string into
 * a bean.
 */
package com.tuya.smart.panel.base.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.sdk.bean.UiInfo;

public class PanelActivityParameterUtil {

    public static String getPanelDeviceID(final Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("devId") : null;
    }

    public static boolean isVDevice(final Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("isVDevice", false) : false;
    }

    public static long getGroupId(final Activity activity) {
        return activity != null ? activity.getIntent().getLongExtra("extra_group_id", -1) : -1L;
    }

    public static String getUIPath(final Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("uiPath") : null;
    }

    public static UiInfo getUiInfo(final Activity activity) {
        // A null activity and an empty or missing string both skip parsing and return null; a
        // non-empty string is mapped onto UiInfo by fastjson.
        String uiInfoStr = activity != null ? activity.getIntent().getStringExtra("uiInfo") : null;
        if (!TextUtils.isEmpty(uiInfoStr)) {
            // A string that is not valid JSON is not caught here, so fastjson's parse exception
            // reaches the caller.
            return JSON.parseObject(uiInfoStr, UiInfo.class);
        }
        return null;
    }

    public static String getProductId(final Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("productId") : null;
    }


    public static long getLangTimestamp(final Activity activity) {
        return activity != null ? activity.getIntent().getLongExtra("lang_timestamp", 0) : 0L;
    }

    public static String getUIID(final Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("uiid") : null;
    }

    public static String getUIVersion(final Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("uiPath") : null;
    }

    public static String getBLEUUID(final Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("ble_address") : null;
    }

    public static boolean isShareData(final Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("share", false) : false;
    }

    public static boolean isDebug(final Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("debug", false) : false;
    }

    public static boolean isSplit(final Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("is_split", false) : false;
    }

    public static boolean isNeedCamera(final Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("needCamera", false) : false;
    }

}
