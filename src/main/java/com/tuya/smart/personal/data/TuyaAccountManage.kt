/*
 * Constructs a new TuyaDefaultMyUseCase or TuyaDefaultAccountUseCase from the given context on
 * every call; nothing is cached or shared between calls.
 */
package com.tuya.smart.personal.data

import android.content.Context
import com.tuya.smart.personalsdk.usecase.ITuyaAccountUseCase
import com.tuya.smart.personalsdk.usecase.ITuyaMyPageUseCase

/**
 * 个人页与帐号页的 UseCase 获取入口
 *
 */
object TuyaAccountManage {


    fun getMyPageUseCase(context: Context): ITuyaMyPageUseCase {
        return TuyaDefaultMyUseCase(context)
    }

    fun getAccountUseCase(context: Context): ITuyaAccountUseCase {
        return TuyaDefaultAccountUseCase(context)
    }

}
