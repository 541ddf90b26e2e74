package com.tuya.smart.panel.usecase.panelmore.api

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuyasmart.stencil.bean.MenuBean

/**
 * 设备信息统一对接类
 *
 */
interface IDevBaseInfoUseCase {

    /**
     * 判断是否支持show icon
     */
    fun isSupportShowIcon(callback: ITuyaResultCallback<Boolean>?)

    /**
     * 获取设备更多资源入口列表数据
     *
     * @param devId    设备id
     * @param isAdmin   是否管理员
     * @param callback
     */
    fun getDevMenuList(
        devId: String,
        isAdmin: Boolean,
        callback: ITuyaResultCallback<MutableList<MenuBean>>?,
    )

    /**
     * 获取群组更多资源入口列表数据
     *
     * @param groupId    群组id
     * @param isAdmin   是否管理员
     */
    fun getGroupMenuList(
        groupId: Long,
        isAdmin: Boolean,
        callback: ITuyaResultCallback<MutableList<MenuBean>>?,
    )

}
