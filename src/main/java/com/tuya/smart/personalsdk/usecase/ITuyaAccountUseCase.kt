/*
 * Declares the account page actions: reading and setting the temperature unit, building and
 * running the account menu, renaming the user and uploading an avatar, with each change reporting
 * through its own callback type.
 */
package com.tuya.smart.personalsdk.usecase

import com.tuya.smart.android.network.http.pin.CertPinRefresher
import com.tuya.smart.android.user.api.IBooleanCallback
import com.tuya.smart.android.user.api.IReNickNameCallback
import com.tuya.smart.sdk.enums.TempUnitEnum
import com.tuyasmart.stencil.bean.MenuBean

import java.io.File
import java.util.ArrayList

interface ITuyaAccountUseCase {
    fun getTempUnit(): String

    fun getAccountMenuList(): ArrayList<MenuBean>

    fun executeMenuBean(bean: MenuBean)

    /**
     * The unit change reports through the callback nested in CertPinRefresher, not the SDK's
     * IResultCallback.
     */
    fun setTempUnit(unit: TempUnitEnum, callback: CertPinRefresher.IResultCallback)

    /**
     * 修改用户昵称
     *
     * @param nickName 新昵称
     */
    fun reNickName(nickName: String?, callback: IReNickNameCallback?)

    /**
     * 上传头像
     *
     * @param file     file
     * @param callback callback
     */
    fun uploadUserAvatar(file: File?, callback: IBooleanCallback?)
}
