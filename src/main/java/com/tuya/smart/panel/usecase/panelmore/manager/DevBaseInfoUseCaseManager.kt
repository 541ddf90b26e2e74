/*
 * Passes device menu queries, group menu queries and the right-hand icon check straight to a
 * DevBaseInfoRepositoryImpl. The instance is created and initialised with the context when the
 * manager is built, and each method forwards its arguments and callback unchanged.
 */
package com.tuya.smart.panel.usecase.panelmore.manager

import android.content.Context

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.usecase.panelmore.api.IDevBaseInfoUseCase
import com.tuya.smart.panel.usecase.panelmore.data.DevBaseInfoRepositoryImpl
import com.tuyasmart.stencil.bean.MenuBean

class DevBaseInfoUseCaseManager (ctx: Context): IDevBaseInfoUseCase {
    /**
     * Declared lateinit but assigned in init, so it is set before any method can use it.
     */
    lateinit var devBaseInfoRepositoryImpl: DevBaseInfoRepositoryImpl
    init {
        devBaseInfoRepositoryImpl = DevBaseInfoRepositoryImpl()
        devBaseInfoRepositoryImpl.init(ctx)
    }
    //获取设备idu功能列表
    override fun getDevMenuList(devId: String,isAdmin: Boolean,callback: ITuyaResultCallback<MutableList<MenuBean>>?) {
        devBaseInfoRepositoryImpl.getDevMenuList(devId,isAdmin,callback)
    }

    //获取组idu功能列表
    override fun getGroupMenuList(groupId: Long, isAdmin: Boolean, callback: ITuyaResultCallback<MutableList<MenuBean>>?) {
        devBaseInfoRepositoryImpl.getGroupMenuList(groupId,isAdmin,callback)
    }

    //是否展示右边得icon
    override fun isSupportShowIcon(callback: ITuyaResultCallback<Boolean>?) {
        devBaseInfoRepositoryImpl.isShowSupportIcon(callback)
    }
}
