/*
 * Implements the account and security page use case. The menu list is delegated to an
 * AccountRepositoryImpl that is created with each use-case instance. The temperature unit sign is
 * read from TemperatureUtils.
 */
package com.tuya.smart.personal.data

import android.content.Context
import com.tuya.smart.android.network.http.pin.CertPinRefresher
import com.tuya.smart.android.user.api.IBooleanCallback
import com.tuya.smart.android.user.api.IReNickNameCallback
import com.tuya.smart.personalsdk.usecase.ITuyaAccountUseCase
import com.tuya.smart.sdk.enums.TempUnitEnum
import com.tuyasmart.stencil.bean.MenuBean
import com.tuyasmart.stencil.utils.TemperatureUtils
import java.io.File

/**
 * 帐号与安全页面UseCase 默认实现类
 *
 */
class TuyaDefaultAccountUseCase(context: Context) : ITuyaAccountUseCase {


    var mContext: Context = context
    /**
     * The repository is built per use-case instance, so the configList.json parse and the choice
     * between local and remote source happen whenever a new use case is created.
     */
    var accountrepository: IAccountRepository = AccountRepositoryImpl()


    override fun getAccountMenuList(): ArrayList<MenuBean> {
        return accountrepository.getMenuList()
    }

    override fun getTempUnit(): String {
        return TemperatureUtils.getTempUnitSign()
    }

    override fun uploadUserAvatar(file: File?, callback: IBooleanCallback?) {

    }

    override fun reNickName(nickName: String?, callback: IReNickNameCallback?) {

    }

    override fun setTempUnit(unit: TempUnitEnum, callback: CertPinRefresher.IResultCallback) {

    }

    override fun executeMenuBean(menu: MenuBean) {

    }
}
