/*
 * Carries the account, country code, sid, auth code and account type for a bind request.
 */
package com.tuya.smart.login.sdk.api.model

import com.tuya.smart.login.sdk.api.enums.AccountTypeEnum

/**
 * Only accountType is non-null; the other four fields accept null.
 */
data class BindRequestEntity(var account: String?,
                             var countryCode: String?,
                             var sid: String?,
                             var authCode: String?,
                             var accountType: AccountTypeEnum)
