/*
 * Lists the two kinds of user account: email or phone.
 */
package com.tuya.smart.login.sdk.api.enums

/**
 * 用户账号类型
 */
enum class AccountTypeEnum {
    EMAIL,
    PHONE
}
