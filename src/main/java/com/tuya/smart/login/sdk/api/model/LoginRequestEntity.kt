/*
 * Holds the username, password, country code and region for a login.
 */
package com.tuya.smart.login.sdk.api.model

/**
 * mfaCode defaults to null, so the constructor can be called without it.
 */
data class LoginRequestEntity(var username: String?,
                              var password: String?,
                              var countryCode: String?,
                              var region: String?,
                              var mfaCode: String? = null)
