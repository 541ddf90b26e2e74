package com.tuya.smart.scene.edit.view

import com.tuya.smart.home.sdk.bean.scene.DateTrigger
import com.tuya.smart.home.sdk.bean.scene.SceneCondition
import com.tuya.smart.home.sdk.bean.scene.SceneTask

/**
 *
 * 场景新建的view
 *
 */
interface ISceneScheduleAddView {
    /**
     * 日程名称
     */
    fun getSceneName(): String?

    /**
     * 展示弹窗
     *
     * @param isManual  是否是手动点击
     */
    fun showEditNameDialog(isManual: Boolean)

    /**
     * 重命名
     */
    fun onReNameSuccess(newName: String?)

    /**
     * 刷新日程
     */
    fun updateScheduleTimeList(data: List<SceneCondition>?)

    /**
     * 刷新动作
     */
    fun updateScheduleActionList(data: List<SceneTask>?)

    /**
     * 指定时间
     */
    fun updateSpecialDay(dataTriggers: List<DateTrigger>?)
}
