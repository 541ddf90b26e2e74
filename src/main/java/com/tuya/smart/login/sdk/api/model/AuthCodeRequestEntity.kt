/*
 * Bundles the inputs for an auth-code step: the view type from AuthCodeViewTypeEnum plus account,
 * country code, region, code and password.
 */
package com.tuya.smart.login.sdk.api.model

import com.tuya.smart.login.sdk.api.enums.AccountTypeEnum
import com.tuya.smart.login.sdk.api.enums.AuthCodeViewTypeEnum

/**
 * Every field is mutable and all but viewViewType accept null; accoutType and sid default to null,
 * so callers may leave them out.
 */
data class AuthCodeRequestEntity(var viewViewType: AuthCodeViewTypeEnum,
                                 var account: String?,
                                 var countryCode: String?,
                                 var region: String?,
                                 var authCode: String?,
                                 var password: String?,
                                 var accoutType: AccountTypeEnum? = null,
                                 var sid: String? = null)
