/*
 * Declares one access point for the use cases behind the personal pages: account, about, safety,
 * settings and the my page, each exposed as a read-only property typed by its interface.
 */
package com.tuya.smart.personalsdk.manager

import com.tuya.smart.personalsdk.usecase.ITuyaAboutUseCase
import com.tuya.smart.personalsdk.usecase.ITuyaAccountUseCase
import com.tuya.smart.personalsdk.usecase.ITuyaMyPageUseCase
import com.tuya.smart.personalsdk.usecase.ITuyaSafetyUseCase
import com.tuya.smart.personalsdk.usecase.ITuyaSettingUseCase

interface ITuyaPersonalUseCaseManager {

    val accountPageUseCase: ITuyaAccountUseCase

    val aboutPageUseCase: ITuyaAboutUseCase


    val safePageUseCase: ITuyaSafetyUseCase


    val settingPageUseCase: ITuyaSettingUseCase


    val myPageUseCase: ITuyaMyPageUseCase
}
