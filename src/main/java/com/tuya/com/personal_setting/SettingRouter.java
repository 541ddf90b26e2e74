/*
 * Holds string keys for the personal-settings screens (personal info, settings, push settings,
 * multilingual debug and about) and contains no logic.
 */
package com.tuya.com.personal_setting;

public class SettingRouter {
    public static final String ACTIVITY_PERSONAL_INFO = "personal_info";
    public static final String ACTIVITY_SETTING = "setting";
    public static final String ACTIVITY_PUSH_SETTING = "push_setting";
    public static final String ACTIVITY_MULTI_LANG_DEBUG = "multilingual_debug";
    public static final String ACTIVITY_ABOUT = "about";
}
