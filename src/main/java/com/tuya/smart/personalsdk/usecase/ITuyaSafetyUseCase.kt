/*
 * Declares the safety page actions: building and running its menu, fetching regions for a nullable
 * country code, and changing the two-factor login setting with a nullable state.
 */
package com.tuya.smart.personalsdk.usecase

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.user.api.IGetRegionCallback
import com.tuyasmart.stencil.bean.MenuBean

import java.util.ArrayList

interface ITuyaSafetyUseCase {


    fun getSafeMenuLit(): ArrayList<MenuBean?>

    fun executeMenuBean(bean: MenuBean)

    fun getRegionListWithCountryCode(countryCode: String?, callback: IGetRegionCallback?)

    fun mDoubleLoginSetting(
        listener: Business.ResultListener<Boolean>,
        twoFactorAuthState: Int?
    )
}
