/*
 * Builds and parses the home-page UI ids that tell devices from groups. Devices get "dev-" plus
 * their device id and groups get "group-" plus their numeric id. The parse methods strip those
 * prefixes by fixed length, so the build and parse sides must change together. It also reports
 * whether either BLE resource flag is on.
 */
package com.tuya.smart.homepage.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.home.api.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * config alter util class
 */

public final class ConfigUtil {
    private ConfigUtil(){

    }

    public static boolean hasSupportBLE(Context context) {
        boolean bleMeshValue = context.getResources().getBoolean(R.bool.is_need_blemesh_support);
        boolean bleValue = context.getResources().getBoolean(R.bool.is_need_ble_support);
        // Both resource flags are read before combining, so both boolean resources must exist.
        return bleValue || bleMeshValue;
    }

    public static String generateUIBeanID(DeviceBean bean) {
        // A null bean still yields "dev-", because getClientId returns an empty string.
        return "dev-" + getClientId(bean);
    }

    public static String generateUIBeanID(GroupBean bean) {
        return "group-" + getClientId(bean);
    }

    public static String getClientId(DeviceBean deviceBean) {
        if (deviceBean != null) {
            return deviceBean.getDevId();
        }
        return "";
    }

    public static String getClientId(GroupBean groupBean) {
        if (groupBean != null) {
            return String.valueOf(groupBean.getId());
        }
        return "";
    }

    public static boolean isDevice(String uiBeanId) {
        if (TextUtils.isEmpty(uiBeanId)) {
            return false;
        }
        return uiBeanId.startsWith("dev-");
    }

    public static boolean isGroup(String uiBeanId) {
        if (TextUtils.isEmpty(uiBeanId)) {
            return false;
        }
        return uiBeanId.startsWith("group-");
    }

    public static String parseDevIdFromUIBeanId(String uiBeanId) {
        if (TextUtils.isEmpty(uiBeanId)) {
            return "";
        }
        // Drops the first 4 characters, the length of "dev-", without checking the prefix;
        // "dev-abc" gives "abc".
        return uiBeanId.substring(4);
    }

    public static long parseGroupIdFromUIBeanId(String uiBeanId) {
        if (TextUtils.isEmpty(uiBeanId)) {
            return -1;
        }
        // Drops the 6 characters of "group-" and parses the rest: "group-42" gives 42. A
        // non-numeric rest throws NumberFormatException, and only an empty or null id gives -1.
        return Long.parseLong(uiBeanId.substring(6));
    }
}
