/*
 * Carries the country code and nickname for an anonymous account registration.
 */
package com.tuya.smart.login.sdk.api.model

import android.os.Build

/**
 * nickName defaults to the device model string from Build.MODEL when the caller omits it.
 */
data class AnonymousRegisterRequestEntity(var countryCode: String?,
                                          var nickName: String = Build.MODEL)
