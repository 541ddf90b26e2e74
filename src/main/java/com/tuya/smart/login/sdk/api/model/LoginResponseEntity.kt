/*
 * Pairs the User from a login with a flag for whether an email bind is needed.
 */
package com.tuya.smart.login.sdk.api.model

import com.tuya.smart.android.user.bean.User

/**
 * needEmailBind is nullable but defaults to false, and user may also be null.
 */
data class LoginResponseEntity(var user: User?, var needEmailBind: Boolean? = false)
