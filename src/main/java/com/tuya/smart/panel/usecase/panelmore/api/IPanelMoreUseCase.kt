package com.tuya.smart.panel.usecase.panelmore.api

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.usecase.panelmore.bean.ShareInfoBean
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean
import com.tuya.smart.panel.usecase.panelmore.manager.PanelMoreUseCaseManager
import com.tuya.smart.uispec.list.bean.IUIItemBean

/**
 * Callbacks marked nullable (?) may be null, so implementations must handle a missing callback.
 * Group methods take a
 * Long groupId, while device methods take a String devId.
 */
interface IPanelMoreUseCase {

    /**
     * 获取更多资源入口列表数据
     *
     * @param devId 设备id
     * @param callback ITuyaResultCallback<List<IUIItemBean>> 获取列表的结果回调
     */
    fun getMenuList(
        devId: String,
        panelName: String?,
        panelPosition: String?,
        callback: ITuyaResultCallback<List<IUIItemBean>>?
    )

    /**
     * 更新设备/群组的开关状态
     *
     * @param devId 设备id
     * @param isOpen 是否打开
     * @param switchType 更新的开关类型
     * @param callback 结果回调
     */
    fun updateSwitchState(
        devId: String,
        isOpen: Boolean,
        switchType: PanelMoreUseCaseManager.SwitchType,
        callback: ITuyaResultCallback<UpdateOffLineBean>?
    )

    /**
     * 获取需要迁移设备的信息
     */
    fun getMigrationDeviceState(
        devId: String,
        callback: ITuyaResultCallback<MutableMap<String, Any>>?
    )

    /**
     * 销毁用例
     */
    fun onDestroy()

    /**
     * 判断是否支持分享
     *
     * @param devId 设备id
     * @param callback 判断是否支持分享的结果回调
     */
    fun checkShareSupport(
        devId: String,
        callback: ITuyaResultCallback<Int>?
    )

    /**
     * 获取设备分享用户信息
     *
     * @param devId 设备id
     * @param callback 结果回调
     */
    fun getShareDevFromInfo(
        devId: String,
        callback: ITuyaResultCallback<ShareInfoBean>?
    )

    /**
    * 获取群组分享用户信息
    *
    * @param groupId 群组id
    * @param callback 结果回调
    */
    fun getShareGroupFromInfo(
        groupId: Long,
        callback: ITuyaResultCallback<ShareInfoBean>?
    )
}
