package com.tuya.smart.login.sdk.api.enums

/**
 * Names the purposes an auth code view serves, from registration to rebinding.
 */
enum class AuthCodeViewTypeEnum {
    REGISTER,
    COMPLETEINFO,
    CHANGEPASSWORD,
    BINDACCOUNT,
    TWICELOGIN,
    REBINDACCOUNT;
}
