package com.tuya.smart.ipc.camera.multipanel.model

import com.tuya.smart.camera.devicecontrol.mode.CameraFocus
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera

/**
 * <p>Description: MutliPanelModel 接口定义</p>
 */
interface IMutliPanelModel {
    /**
     * 获取已有的设备列表
     */
    fun getExistCameraMultiDevices(viewType: Int): List<MutilCamera>

    /**
     * 开始对讲
     */
    fun startTalk()

    /**
     * 当前播放页面重连
     *
     * @param page 当前页码
     */
    fun updateCurrentPageCameraList(page: Int)

    /**
     * 获取当前播放的设备
     *
     * @return 设备
     */
    fun getCurrentCameraDevice(): MutilCamera?

    fun getCurrentCameraDeviceName(): String?

    /**
     * 结束对讲
     */
    fun stopTalk(isCallback: Boolean)

    /**
     * 录像
     */
    fun startRecordLocalMp4(videoPath: String)

    /**
     * 录像结束
     */
    fun stopRecordLocalMp4(isCallback: Boolean)

    /**
     * 设置静音
     */
    fun setMute()

    /**
     * 是否支持ptz
     *
     * @return true 支持；false 不支持
     */
    fun issupportPtz(): Boolean?

    /**
     * 是否支持变焦
     *
     * @return true 支持；false 不支持
     */
    fun issupportFocus(): Boolean?

    /**
     * 开始变焦
     *
     * @param value 变焦方向
     */
    fun setFocus(value: CameraFocus)

    /**
     * 结束变焦
     */
    fun stopFocus()

    /**
     * 开始ptz
     *
     * @param direction 方向
     */
    fun startPtz(direction: PTZDirection)

    /**
     * 结束ptz
     */
    fun stopPtz()

    /**
     * 抓拍
     */
    fun snapshot()

    /**
     * 关闭多路播放摄像头
     */
    fun destroyCameras()

    /**
     * 设置静音
     *
     * @param playmode 播放模式
     * @param mute 静音状态
     */
    fun setMute(playmode: ICameraP2P.PLAYMODE?, mute: Int?)

    /**
     * 设置获取焦点的摄像头
     *
     * @param position 位置
     */
    fun setFocusMutliCamera(position: Int?)

    /**
     * 切换上一次获取焦点的摄像头
     */
    fun changeLastFocusMultiCamera()

    /**
     * 断开当前页的摄像头
     *
     * @param page 当前页码
     */
    fun disconnectCurrentPageCamera(page: Int)

    /**
     * Nullable, so callers must handle an unknown state as well as true or false.
     */
    fun isRecording(): Boolean?

    /**
     * 获取静音状态
     */
    fun getMute(): Int?

    /**
     * 获取多路设备ID
     *
     * @param position 位置
     * @return 多路设备ID
     */
    fun getMutliDeviceId(position: Int?): String?

    /**
     * 获取设备id
     *
     * @param position 位置
     */
    fun getCameraDeviceId(position: Int?): String?
    fun getCurrentFocusPostion(): Int
    /**
     * This lets changeLastFocusMultiCamera switch back to the camera that had focus before the
     * current one.
     */
    fun getLastFocusPostion(): Int
    /**
     * The number of pages; the page numbers passed to updateCurrentPageCameraList and
     * disconnectCurrentPageCamera refer to these pages.
     */
    fun getViewPageCount(): Int

    /**
     * 是否在对讲
     *
     * @return true or false
     */
    fun isTalking(): Boolean?
    fun getCameraList(): List<MutilCamera>?
}
