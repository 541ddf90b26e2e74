/*
 * Pairs a view interface for the device-activation screen with an abstract presenter that starts
 * and stops configuration. The view covers steps one to three, a progress percentage and several
 * failure outputs. The presenter's startConfig takes every pairing input with an empty-string or
 * null default, so callers may pass only the arguments they have. Mode has no default and must
 * always be given.
 */
package com.tuya.smart.activator.ui.body.ui.contract

import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.ui.data.enum_.BleWifiOrAPErrorCode
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.android.mvp.presenter.BasePresenter

class DeviceActivatorContract {

    /**
     * Implemented by the screen; the presenter drives it through these callbacks, moving between
     * the three steps or picking one of the failure pages or tips.
     */
    interface View {

        /**
         * 开始配网
         */
        fun startConfig()

        /**
         * 停止配网
         */
        fun stopConfig()

        /**
         * 进行下一页
         */
        fun updateToStepTwo()

        /**
         * 更新到确认灯闪状态
         */
        fun updateToStepThree()

        /**
         * 回到第一步
         */
        fun updateToStepOne()

        /**
         * 显示配网失败页面
         */
        fun showFailurePage(type : Int)

        /**
         * 显示连接蓝牙超时的界面
         */
        fun showSingleBleConfigFailureView()

        /**
         * 显示网关子设备添加失败的界面
         */
        fun showMeshGwConfigFailureView()

        /**
         * 显示二维码添加设备失败的界面
         */
        fun showQRCodeConfigFailureView()

        /**
         * 跳转到ble + wifi或者ap模式的错误界面
         */
        fun jumpToBleWifiOtherPage(errorCode: BleWifiOrAPErrorCode)


        /**
         * 跳转到ble + wifi 但是wifi没有发现或者密码错误的界面
         */
        fun jumpToBleWifiNoRouterPage(errorCode : BleWifiOrAPErrorCode)

        /**
         * 更新进度
         */
        fun updateProgress(percent: Long)

        /**
         * 显示配网失败弹窗
         */
        fun showFailureTip(errorMsg : String)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * 开始配网
         */
        abstract fun startConfig(
            ssid: String = "", pass: String = "", token: String = "", uuid: String = "",
            gwId: String = "", meshInfo: String = "", gwInfo: HgwBean? = null, mode : ConfigModeEnum
        )

        /**
         * 停止配网
         */
        abstract fun stopConfig()
    }

}
