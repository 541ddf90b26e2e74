/*
 * Integer codes 0 to 5 for login flow screens: register, social info completion, password reset,
 * account binding, repeat login and rebinding.
 */
package com.tuya.smart.dsl.usecase.loginbiz.constants;

public class TYLoginViewType {
    // 注册界面
    public static final int REGISTER = 0;
    // 完善信息(社交)
    public static final int COMPLETE_INFO = 1;
    // 重新设置新密码
    public static final int CHANGE_PASSWORD = 2;
    // 设置登录信息
    public static final int BIND_ACCOUNT = 3;
    // 多次登录
    public static final int TWICE_LOGIN = 4;
    // 更换绑定账号
    public static final int CHANG_BIND_ACCOUNT = 5;

}
