/*
 * Lists the social platforms for login, plus a MORE entry.
 */
package com.tuya.smart.login.sdk.api.enums

/**
 * social platform
 */
enum class SocialLoginTypeEnum {
    WECHAT,
    QQ,
    FACEBOOK,
    TWITTER,
    APPLE_ID,
    GOOGLE,
    MORE;
}
