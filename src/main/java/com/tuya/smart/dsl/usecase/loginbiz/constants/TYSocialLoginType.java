/*
 * Integer codes 0 to 6 identifying social login providers, with MORE (6) standing for further
 * third-party options beyond the named ones.
 */
package com.tuya.smart.dsl.usecase.loginbiz.constants;

public class TYSocialLoginType {
    // 微信
    public static final int WECHAT = 0;
    // QQ
    public static final int QQ = 1;
    // Facebook
    public static final int FACEBOOK = 2;
    // Twitter
    public static final int TWITTER = 3;
    // Apple ID
    public static final int APPLE_ID = 4;
    // Google
    public static final int GOOGLE = 5;
    // 更多第三方登录方式
    public static final int MORE = 6;
}
