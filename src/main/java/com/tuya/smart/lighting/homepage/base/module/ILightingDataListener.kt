package com.tuya.smart.lighting.homepage.base.module

import com.tuya.smart.home.sdk.bean.AreaSetting
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.lighting.bean.AreaBeanWrapper
import com.tuya.smart.lighting.bean.ProjectBean
import com.tuya.smart.lighting.sdk.bean.AreaBean

/**
 * 灯光插件的数据监听者，主要监听项目和设备相关的变化，以便通知更新 UI
 */
interface ILightingDataListener : IRequestAreaListListener {

    /**
     * 刷新灯光首页数据成功的回调
     *
     * @param isCacheData 是否是缓存数据
     */
    fun onRefreshHomepageSuccess(isCacheData: Boolean)

    /**
     * 项目名称改变的时候的回调
     */
    fun onProjectNameChanged(projectName: String)

    /**
     * 项目改变时候的回调, 如：添加项目，删除项目，切换项目
     */
    fun onProjectChanged(homeBean: HomeBean)

    /**
     * 添加设备、或者删除设备后的回调
     */
    fun onDeviceChanged()

    /**
     * 添加设备后的回调
     */
    fun onDeviceAdded()

    /**
     * 删除设备后的回调
     */
    fun onDeviceRemoved()

    /**
     * 当前家庭被删除后的回调，表示无项目
     */
    fun onNonProject()

    /**
     * 创建分区成功回调
     */
    fun onCreateAreaSuccess()

    /**
     * 移除分区成功
     */
    fun onRemoveAreaSuccess()

    /**
     * 收藏列表更新结束回调
     */
    fun onUpdateFavorListSuccess(areaBeanList: MutableList<out AreaBean>)

    /**
     * 群控数据 DP 改变
     */
    fun onUpdateGroupControlDps()

    /**
     * 主体更新到列表中的 DP 数据改变
     */
    fun onUpdateAreaDps(areaBeanWrapper: AreaBeanWrapper)

    /**
     * 更新分区收藏状态成功
     */
    fun onAreaCollectionStatusChanged(areaSetting: AreaSetting)

    /**
     * 快捷开关状态改变
     */
    fun onAreaQuickSwitchStatusChanged(areaSetting: AreaSetting)

    /**
     * 分区亮度改变，需要更改组件的显示
     */
    fun onAreaCurrentBrightnessChanged(areaSetting: AreaSetting)

    /**
     * 设备所属分区改变，需要刷新
     */
    fun onDeviceAreaChanged(areaId: Long)

    /**
     * 当前项目删除
     */
    fun onCurrentProjectRemoved(projectBean: ProjectBean)
}
