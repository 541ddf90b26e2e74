/*
 * Holds the target strings the about menu items carry and the preference keys for the privacy and
 * service-agreement addresses. The two getters read those preference values and turn a missing or
 * empty value into an empty string, so callers can pass the result to setTarget without a null
 * check.
 */
package com.tuya.smart.perosnal_about.config;

import android.text.TextUtils;

import com.tuyasmart.stencil.utils.PreferencesUtil;

public final class AboutMenuConfig {
    public static final String MENU_TAG_OPNE = "open";
    public static final String MENU_TAG_LOG = "upload_log";
    public static final String ABOUT_MENU_ITEM_RATE = "rate";
    public static final String ABOUT_MENU_ITEM_TARGET_WEBSITE = "https://www.vendor.example";
    public static final String ABOUT_MENU_ITEM_VERSION = "version";
    public static final String ABOUT_MENU_ITEM_CHECK_VERSION = "checkVersion";

    public static final String COMMON_CONFIG_PRIVACY = "common_config_privacy";
    public static final String COMMON_CONFIG_SERVICEAGREEMENT = "common_config_serviceagreement";

    private AboutMenuConfig() {
    }

    /**
     * PreferencesUtil may return null or an empty value; both come back as an empty string, so the
     * result is never null.
     */
    public static String getPrivateHtml() {
        String privacyUrl = PreferencesUtil.getString(COMMON_CONFIG_PRIVACY);
        if (TextUtils.isEmpty(privacyUrl)) {
            privacyUrl = "";
        }
        return privacyUrl;
    }

    public static String getServiceAgreement() {
        String serviceAgreement = PreferencesUtil.getString(COMMON_CONFIG_SERVICEAGREEMENT);
        if (TextUtils.isEmpty(serviceAgreement)) {
            serviceAgreement = "";
        }
        return serviceAgreement;
    }
}
