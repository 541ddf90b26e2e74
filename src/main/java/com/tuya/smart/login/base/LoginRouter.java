/*
 * Holds the route names that the login module's pages and actions are opened by, all as public
 * string constants. Callers pass a constant such as ACTIVITY_LOGIN_REGISTER instead of typing
 * "login_register", so a renamed route only needs changing here. The values do not follow one
 * pattern: ACTIVITY_LOGIN_REGISTER_STYLE1 is "login_registerstyle1", while
 * ACTIVITY_BIND_EMAIL_STYLE1 is "bind_email_style".
 */
package com.tuya.smart.login.base;

/**
 * <p>
 * 用于维护插件提供的路由模块.
 * </p>
 */
public final class LoginRouter {

    /**
     * The private constructor keeps the class from being instantiated, since it only carries
     * constants.
     */
    private LoginRouter() {}

    /**
     * 绑定手机
     */
    public static final String ACTIVITY_BIND_CELLPHONE = "bind_cellphone";

    /***
     * 换绑手机
     */
    public static final String ACTIVITY_BIND_CELLPHONE_CHANGE = "bind_cellphone_change";

    /**
     * 选择国家或地区列表
     */
    public static final String ACTIVITY_AREA_SELECT = "area_select";
    /**
     * 国家列表
     */
    public static final String ACTIVITY_COUNTRY_LIST = "country_list";

    /**
     * 登录和注册页
     */
    public static final String ACTIVITY_LOGIN_REGISTER = "login_register";

    /**
     * 登录和注册页，样式一
     */
    public static final String ACTIVITY_LOGIN_REGISTER_STYLE1 = "login_registerstyle1";

    /**
     * 绑定手机页面，样式一
     */
    public static final String ACTIVITY_BIND_CELLPHONE_STYLE1 = "bind_cellphonestyle1";

    /**
     * 绑定邮箱页面，样式一
     */
    public static final String ACTIVITY_BIND_EMAIL_STYLE1 = "bind_email_style";

    /**
     * 修改密码
     */
    public static final String ACTIVITY_CHANGE_PASSWORD = "change_password";

    /**
     * 补全个人信息页
     */
    public static final String ACTIVITY_COMPLETE_USER_INFO = "complete_user_information";

    /**
     * 社交账号登录界面
     */
    public static final String ACTIVITY_SOCIAL = "social";

    /**
     * 未收到验证码页面
     */
    public static final String ROUTE_NOT_RECEIVE_CODE_PAGE = "notReceiveCodepage";

    /**
     * 隐私协议页面
     */
    public static final String ROUTE_PRIVACYPAGE = "privacyPage";

    /**
     * 退出体验登录界面
     */
    public static final String ACTIVITY_EXIT_EXPERIENCE = "login_exit_experience";

    /**
     * 重置路由到Home
     */
    public static final String ROUTE_RESET_TO_HOME = "resetToHome";

    /**
     * 重置路由到Login
     */
    public static final String ROUTE_RESET_TO_LOGIN = "resetToLogin";

    /**
     * 用户协议页面
     */
    public static final String ROUTE_USER_PROTOCALPAGE = "userProtocalPage";
    /**
     * 邮箱、手机更换
     */
    public static final String ACTIVITY_CHANGE_PHONE_EMAIL = "change_phone_email";

    /**
     * Route key "add_family"; like every constant here it is matched as a plain string, so the
     * value must equal the registered route name exactly.
     */
    public static final String ACTIVITY_ADD_FAMILY = "add_family";

    /**
     * It is prefixed ACTION_ rather than ACTIVITY_ or ROUTE_, but it is still a plain string key
     * like the rest.
     */
    public static final String ACTION_NO_FAMILY = "no_family";
    /**
     * 账号确认
     */
    public static final String ACTIVITY_ACCOUNT_CONFIRM = "account_confirm";
}
