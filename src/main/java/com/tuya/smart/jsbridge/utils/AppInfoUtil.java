package com.tuya.smart.jsbridge.utils;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.api.SmartInitializer;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * What the container tells pages about the app: whether it is a debug build, and the extra info
 * header (package and language).
 */
public final class AppInfoUtil {

    private AppInfoUtil() {
    }

    public static boolean isDebug() {
        return SmartInitializer.isDebug;
    }

    public static Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("appId", TuyaSdk.getApplication().getPackageName());
        info.put("lang", TyCommonUtil.getLang(TuyaSdk.getApplication()));
        return info;
    }
}
