/*
 * Holds the inputs of a password request in one mutable data class.
 */
package com.tuya.smart.login.sdk.api.model

import com.tuya.smart.login.sdk.api.enums.AccountTypeEnum
import com.tuya.smart.login.sdk.api.enums.PasswordViewTypeEnum

/**
 * viewType is the only non-null field, and accoutType defaults to null when omitted.
 */
data class PasswordRequestEntity(var account: String?,
                                  var countryCode: String?,
                                  var region: String?,
                                  var authCode: String?, var password: String?, var viewType: PasswordViewTypeEnum, var accoutType: AccountTypeEnum? = null)
