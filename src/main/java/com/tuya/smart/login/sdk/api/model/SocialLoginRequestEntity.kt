/*
 * Carries a social login's name, image and required type.
 */
package com.tuya.smart.login.sdk.api.model

import com.tuya.smart.login.sdk.api.enums.SocialLoginTypeEnum

data class SocialLoginRequestEntity(var name: String?, var image: String?, var type: SocialLoginTypeEnum)
