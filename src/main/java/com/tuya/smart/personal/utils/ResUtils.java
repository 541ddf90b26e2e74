package com.tuya.smart.personal.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ResUtils {
    private ResUtils() {
    }

    /**
     * 得到AndroidManifest的meta-data
     */
    public static String getMetaData(Context context, String key) {
        // Starts empty so the result is never null on NameNotFoundException.
        String value = "";
        try {
            // 获得当前的包管理器
            PackageManager pm = context.getPackageManager();
            // String concatenation turns a missing key, or a manifest without meta-data, into the
            // text "null".
            Bundle metaData = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            value += metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

}
