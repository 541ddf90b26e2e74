package com.tuya.smart.login.sdk.api.enums

/**
 * Names the purposes a password view serves, from registration to binding.
 */
enum class PasswordViewTypeEnum {
    REGISTER,
    COMPLETE_INFO,
    RESET_PASSWORD,
    BIND_ACCOUNT;
}
