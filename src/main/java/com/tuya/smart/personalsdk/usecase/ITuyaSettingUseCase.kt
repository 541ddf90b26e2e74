/*
 * Declares the settings page actions: building and running its menu, reading the cache size as
 * text and clearing the cache, logging out and updating user info.
 */
package com.tuya.smart.personalsdk.usecase

import com.tuya.smart.android.user.api.ILogoutCallback
import com.tuya.smart.sdk.api.IResultCallback
import com.tuyasmart.stencil.bean.MenuBean

import java.util.ArrayList

interface ITuyaSettingUseCase {
    fun getSettingMenuLit(): ArrayList<MenuBean?>

    fun executeMenuBean(bean: MenuBean)

    fun getCacheSize(): String

    fun exitLogin(logoutCallback: ILogoutCallback)

    fun clearCache()

    fun updateUserInfo(callback: IResultCallback?)
}
