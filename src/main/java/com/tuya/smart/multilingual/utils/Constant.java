/*
 * Holds the preference keys and message codes for the multilingual module, plus one static,
 * process-wide list of supported languages. setSupportLanguage replaces the contents of that list,
 * and searchSpecificLanguage looks up an entry in it from a "language_region" string. A lookup
 * therefore only finds something after the list has been filled.
 */
package com.tuya.smart.multilingual.utils;

import android.text.TextUtils;

import com.tuya.smart.multilingual.bean.LanguageBean;

import java.util.ArrayList;

public class Constant {
    /**
     * The list object is never reassigned. getSupportLanguage returns this same instance, so
     * callers see later refills and can also change it directly.
     */
    private static ArrayList<LanguageBean> mLanguageBeans = new ArrayList<>();
    public static final String LANGUAGE_TYPE = "language_type";
    public static final String LANGUAGE_NUM = "language_num";
    public static final String LANGUAGE_CODE = "language_code";
    //app 当前保存的语言
    public static final String SAVED_LANGUAGE_LOCALE = "saved_language_locale";
    public static final String SAVED_LANGUAGE_IS_AUTO = "saved_language_is_auto";
    public static final String DEBUG_MODE_IS_OPEN = "debug_mode_is_open";
    public static final String DEBUG_KEY_IS_OPEN = "debug_key_is_open";
    public static final String DEBUG_RESOURCE_IS_DOWNLOAD = "debug_resource_is_download";
    public static final int MSG_UPDATE_LANGUAGE_LIST = 6001;
    public static final int MSG_GET_STRING_RESOURCE_SUCCESS = 6002;
    public static final int MSG_GET_SPECIFIC_RESOURCE = 6003;    //下载指定语言资源文件
    public static final int MSG_GET_RESOURCE_URL_SUCCESS = 6004;    //获取指定语言资源url成功
    public static final int MSG_GET_RESOURCE_URL_FAILED = 6005;    //获取指定语言资源url失败
    public static final int MSG_DOWNLOAD_RESOURCE_RESULT = 6006;    //下载指定语言资源结果
    public static final int MSG_GET_RESOURCE = 6007;        //下载多语言资源
    public static final int MSG_RESTART_APP_DELAY = 6008;       //延迟重启APP

    /**
     * 设置支持的语言
     */
    public static void setSupportLanguage(ArrayList<LanguageBean> languageBeans) {
        // The list is cleared first, so a null or empty argument leaves it empty instead of
        // keeping the old entries.
        mLanguageBeans.clear();
        if (languageBeans != null && languageBeans.size() > 0) {

            mLanguageBeans.addAll(languageBeans);

        }
    }

    public static ArrayList<LanguageBean> getSupportLanguage() {
        return mLanguageBeans;
    }

    /**
     * 搜索指定语言, 格式为 语言_地区, 无地区时按 "auto" 匹配
     */
    public static LanguageBean searchSpecificLanguage(String languageLocal) {
        if (TextUtils.isEmpty(languageLocal)) {
            return null;
        }
        String languageCode;
        String languageRegion;
        // For example, "zh_CN" gives code "zh" and region "CN". "en" has no underscore, so its
        // region becomes "auto" and it matches only beans whose region is "auto". Anything after a
        // second underscore is ignored.
        String[] languageAndRegion = languageLocal.split("_");
        languageCode = languageAndRegion[0];
        if (languageAndRegion.length > 1) {
            languageRegion = languageAndRegion[1];
        } else {
            languageRegion = "auto";
        }
        if (mLanguageBeans == null || mLanguageBeans.size() <= 0) {
            return null;
        }
        for (int i = 0; i < mLanguageBeans.size(); i++) {
            LanguageBean languageBean = mLanguageBeans.get(i);
            // Both parts are compared case-insensitively, and the first match in list order wins.
            // A bean with a null code or region never matches, because equalsIgnoreCase(null) is
            // false.
            if (languageCode.equalsIgnoreCase(languageBean.getLanguageCode()) &&
                    languageRegion.equalsIgnoreCase(languageBean.getLanguageRegion())) {
                return languageBean;
            }
        }
        return null;
    }
}
