package com.tuya.smart.jsbridge.utils;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.jsbridge.jscomponent.util.TokenUtil;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers that a page is loaded with: the app's language, and the web token once there is a
 * valid one.
 */
public final class RequestHeaderUtil {

    private RequestHeaderUtil() {
    }

    public static Map<String, String> generateHeader() {
        Map<String, String> header = new HashMap<>();
        String lang = TyCommonUtil.getLang(TuyaSdk.getApplication());
        header.put("Accept-Language", lang);
        header.put("tuya-lang", lang);
        if (TokenUtil.checkTokenValidated()) {
            header.put("tuya-token", TokenUtil.getToken());
        }
        return header;
    }
}
