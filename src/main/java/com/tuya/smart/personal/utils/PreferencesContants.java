/*
 * Holds only string key constants and no behavior. PERSONAL_TAB_HAS_NEW has the same text as
 * UiConfig.PREFERENCES_TAB_HAS_NEW, so both constants name one entry.
 */
package com.tuya.smart.personal.utils;

/**
 * 本地存储key
 */
public final class PreferencesContants {

    //标签账号
    public static final String TAG_ACCOUNT_LOCAL = "tag_account_local";

    //"我的"#是否有小红点
    public static final String PERSONAL_TAB_HAS_NEW = "personal_tab_has_new";

    /**
     * One unread flag per message category; MESSAGE_FEEDBACK_NEW leaves HAS out of both its name
     * and its text.
     */
    public static final String MESSAGE_NOTIFICATION_HAS_NEW = "message_notification_has_new";
    public static final String MESSAGE_ALARM_HAS_NEW = "message_alarm_has_new";
    public static final String MESSAGE_FAMILY_HAS_NEW = "message_family_has_new";
    public static final String MESSAGE_FEEDBACK_NEW = "message_feedback_new";

    //免打扰开关状态
    public static final String NODISTURB_SWITCH_NOTIFY = "nodisturb_switch_notify";
    public static final String NODISTURB_SWITCH_FAMILY = "nodisturb_switch_family";
    public static final String NODISTURB_SWITCH_ALARM = "nodisturb_switch_alarm";
    public static final String NODISTURB_SWITCH_OTHER = "nodisturb_switch_other";
    public static final String NODISTURB_SWITCH_NORAML = "nodisturb_switch_noraml";

    //是否显示更多增值服务
    public static final String COMMON_PERSONAL_MORESERVICE_IS_VISIABLE = "common_personal_more_service_is_visiable";

    //用户协议相关链接
    public static final String COMMON_CONFIG_SERVICEAGREEMENT = "common_config_serviceagreement";
    public static final String COMMON_CONFIG_PRIVACY = "common_config_privacy";
    public static final String COMMON_CONFIG_FAQ = "common_config_faq";
}
