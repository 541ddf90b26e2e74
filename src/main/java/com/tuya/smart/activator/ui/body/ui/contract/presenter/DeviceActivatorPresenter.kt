/*
 * Runs one device activation for a screen. Callers fill the public ssid, pass, token, uuid, gwid,
 * gwinfo and mode fields, then call startConfig. It checks the fields each mode needs and passes
 * them to start, which builds a TyDeviceActiveBuilder, starts an ITyActiveManager and schedules a
 * one-second task on the single-thread executor. The listener's callbacks move the view through
 * three steps, each guarded by a flag so repeats are ignored, or send an error code to a per-mode
 * failure handler. BindDeviceManager gathers succeeded and limited devices, and stopConfig and
 * onDestroy end the run.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter

import android.content.Context
import com.tuya.smart.activator.core.api.ITyActiveManager
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.body.ui.contract.view.IActivatorView
import com.tuya.smart.activator.ui.body.ui.data.enum_.BleWifiOrAPErrorCode
import com.tuya.smart.activator.ui.body.util.ModuleBridge
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.extension.finishActivity
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * mContext feeds the builder, WifiChooseActivity restarts and finishActivity, and mView receives
 * every step and failure.
 */
class DeviceActivatorPresenter(
    val mContext: Context,
    val mView: IActivatorView
) :
    BaseActivatorPresenter() {

    /**
     * Each of the first three flags lets its view step fire once per presenter. mHasFailDevice
     * does the same for the EZ, AP and BLE_WIFI failure handlers, so later errors in those modes
     * only finish the activity.
     */
    private var mHasFindDevice = false
    private var mHasRegisterDevice = false
    private var mHasInitDevice = false
    private var mHasFailDevice = false
    private var mIsDestroy = false
    /**
     * One thread, created with the presenter and never replaced. startProgressMonitor schedules on
     * it, and both onDeviceInitSuccess and onDestroy shut it down, which by default cancels the
     * periodic task.
     */
    val mExecutor: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    /**
     * Inputs read by startConfig; which of them must be non-empty depends on mode.
     */
    var ssid: String? = null
    var pass: String? = null
    var token: String? = null
    var uuid: String? = null
    var gwid: String? = null
    /**
     * Mode requested by the caller; while it is null, startConfig starts nothing.
     */
    var mode: ConfigModeEnum? = null
    var gwinfo: HgwBean? = null
    var meshInfo: String? = null

    /**
     * Mode of the run actually started, copied in start; failure dispatch and the password save
     * read this, not mode. It is EZ until start runs.
     */
    private var mConfigMode: ConfigModeEnum = ConfigModeEnum.EZ

    private var mITyActiveManager: ITyActiveManager? = null

    fun start(
        ssid: String?, pass: String?, token: String?,
        uuid: String?, gwId: String?, meshInfo: String?,
        gwInfo: HgwBean?, mode: ConfigModeEnum
    ) {
        // Set before the manager starts, because dispatchConfigFailure and onDeviceInitSuccess
        // branch on it.
        mConfigMode = mode
        val builder = TyDeviceActiveBuilder()
            .setContext(mContext)
            .setSsid(ssid) //配网SSID
            .setPassword(pass)//配网密码
            .setToken(token)//设备令牌
            .setUuid(uuid)//扫描到的设备uuid
            .setGwId(gwId)//网关ID
            .setHgwBean(gwInfo)
            .setHomeId(ActivatorContext.homeId)
            .setTimeOut(TIMEOUT)
            .setListener(object : ITyDeviceActiveListener {
                override fun onFind(devId: String) {
                    this@DeviceActivatorPresenter.onDeviceFindSuccess()
                }

                override fun onBind(devId: String) {
                    this@DeviceActivatorPresenter.onRegisterSuccess()
                }

                // The device is stored before the view step, so lists sent later through
                // ModuleBridge include it.
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    //将配网成功的设备存到管理类中
                    BindDeviceManager.getInstance().configDevSuccess(deviceBean)
                    this@DeviceActivatorPresenter.onDeviceInitSuccess()
                }

                override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                    this@DeviceActivatorPresenter.onConfigFailure(errorBean.errCode)
                }

                // A limited device is recorded as a failure but still advances the view to step
                // three by the same path as a success.
                override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
                    //将配网失败的设备存到管理类中
                    BindDeviceManager.getInstance().configDevFailure(limitBean)
                    this@DeviceActivatorPresenter.onDeviceInitSuccess()
                }
            })

        // Each ConfigModeEnum maps to the same-named TyDeviceActiveModeEnum, except QRCODE, which
        // uses QR, and ZIGSUB and SUB433, which both use SUB. Modes not listed, such as BLE,
        // BLE_WIFI and MESH_GW, set no active model here.
        when (mode) {
            ConfigModeEnum.EZ -> {
                builder.setActiveModel(TyDeviceActiveModeEnum.EZ)
            }
            ConfigModeEnum.AP -> {
                builder.setActiveModel(TyDeviceActiveModeEnum.AP)
            }
            ConfigModeEnum.QC -> {
                builder.setActiveModel(TyDeviceActiveModeEnum.QC)
            }
            ConfigModeEnum.QRCODE -> {
                builder.setActiveModel(TyDeviceActiveModeEnum.QR)
            }
            ConfigModeEnum.ZIGSUB, ConfigModeEnum.SUB433 -> {
                builder.setActiveModel(TyDeviceActiveModeEnum.SUB)
            }
            ConfigModeEnum.QC_NO_WIFI -> {
                builder.setActiveModel(TyDeviceActiveModeEnum.QC_NO_WIFI)
            }
            ConfigModeEnum.WN -> {
                builder.setActiveModel(TyDeviceActiveModeEnum.WN)
            }
            else -> {}
        }
        // A new manager is made on each start, and stopConfig acts on the most recent one.
        mITyActiveManager = TyDeviceActivator.newTyActiveManager()
        mITyActiveManager?.startActive(builder)
        startProgressMonitor()
    }


    /**
     * Modes that fail their field check start nothing and report nothing. For example, AP with
     * ssid set but an empty token does nothing, while QC_NO_WIFI needs no field at all.
     */
    override fun startConfig() {
        when (mode) {
            ConfigModeEnum.EZ, ConfigModeEnum.AP, ConfigModeEnum.QC -> {
                if (!ssid.isNullOrEmpty() && !token.isNullOrEmpty()) {
                    // mode!! cannot throw here, since a null mode matches no branch and falls to
                    // else.
                    start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, mode!!)
                }
            }
            ConfigModeEnum.QC_NO_WIFI -> {
                start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, mode!!)
            }
            ConfigModeEnum.ZIGSUB, ConfigModeEnum.SUB433 -> {
                if (!gwid.isNullOrEmpty()) {
                    start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, mode!!)
                }
            }
            ConfigModeEnum.QRCODE, ConfigModeEnum.BLE -> {
                if (!uuid.isNullOrEmpty()) {
                    start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, mode!!)
                }
            }
            ConfigModeEnum.WN -> {
                if (null != gwinfo) {
                    start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, mode!!)
                }
            }

            ConfigModeEnum.BLE_WIFI -> {
                if (!ssid.isNullOrEmpty() && !token.isNullOrEmpty()
                    && !uuid.isNullOrEmpty()
                ) {
                    start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, mode!!)
                }
            }
            ConfigModeEnum.MESH_GW -> {
                if (!ssid.isNullOrEmpty() && !token.isNullOrEmpty()) {
                    start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, mode!!)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Set once and never cleared, so stopActive runs at most once per presenter.
     */
    private var hasStop = false
    override fun stopConfig() {
        if (!hasStop) {
            mITyActiveManager?.stopActive()
            hasStop = true
        }
    }

    /**
     * The executor is shut down before the manager is stopped. Calling stopConfig here after an
     * earlier explicit stop does nothing because of hasStop.
     */
    override fun onDestroy() {
        super.onDestroy()
        mIsDestroy = true
        mExecutor.shutdown()
        stopConfig()
    }


    private fun onDeviceFindSuccess() {
        L.d("suda", "onDeviceFindSuccess")
        if (!mHasFindDevice) {
            mHasFindDevice = true
            mView.updateToStepOne()
        }
    }

    private fun onRegisterSuccess() {
        L.d("suda", "onRegisterSuccess")
        if (!mHasRegisterDevice) {
            mHasRegisterDevice = true
            mView.updateToStepTwo()
        }
    }


    /**
     * Handles both active success and active limit. The first call shows step three; the second
     * and later calls forward the collected lists instead.
     */
    private fun onDeviceInitSuccess() {
        if (!mHasInitDevice) {
            mHasInitDevice = true
            mView.updateToStepThree()
            if (mConfigMode == ConfigModeEnum.AP
                || mConfigMode == ConfigModeEnum.EZ
                || mConfigMode == ConfigModeEnum.QC
                || mConfigMode == ConfigModeEnum.BLE_WIFI
                || mConfigMode == ConfigModeEnum.MESH_GW
            ) {
                // The key joins the fixed prefix with ActivatorContext.currentSsid, not this
                // presenter's ssid field, and stores ActivatorContext.currentPass. This happens
                // only in Wi-Fi-carrying modes.
                PreferencesGlobalUtil.set(
                    "TY_WIFI_PASSWD" + ActivatorContext.currentSsid,
                    ActivatorContext.currentPass
                )
            }
        } else {
            // For a second success or limit callback, this sends both BindDeviceManager lists
            // (succeeded and limited devices) out through ModuleBridge; the first completion does
            // not send them.
            ModuleBridge.sendSuccessData(
                BindDeviceManager.getInstance().devList,
                BindDeviceManager.getInstance().failureList
            )
        }
        // Runs on every completion, ending the progress task after the first device finishes;
        // further shutdown calls have no effect.
        mExecutor.shutdown()
    }

    /**
     * The raw code, which may be null or empty, is passed on unchanged.
     */
    private fun onConfigFailure(errorCode: String?) {
        dispatchConfigFailure(errorCode)
    }

    /**
     * The AtomicReference starts at TIMEOUT (120) and is shared only with the task. The task runs
     * at once and then every 1000 ms on the executor's single thread.
     */
    private fun startProgressMonitor() {
        val t: Long = TIMEOUT
        val timeout = AtomicReference<Long?>(t)
        mExecutor.scheduleAtFixedRate(
            ProgressCountdownTask(this, timeout),
            0, 1000, TimeUnit.MILLISECONDS
        )
    }

    /**
     * Routes by the mode recorded in start. Modes without a branch show nothing on failure.
     */
    private fun dispatchConfigFailure(errorCode: String?) {
        when (mConfigMode) {
            ConfigModeEnum.EZ -> handEZConfigFailure()
            ConfigModeEnum.AP -> handAPConfigFailure(errorCode)
            ConfigModeEnum.QC -> handQCConfigFailure()
            ConfigModeEnum.BLE_WIFI -> handBleWifiConfigFailure(errorCode)
            ConfigModeEnum.BLE -> handSingleBleConfigFailure()
            ConfigModeEnum.QRCODE -> handQRCodeConfigFailure()
            ConfigModeEnum.ZIGSUB, ConfigModeEnum.SUB433 -> handSubDevConfigFailure(errorCode)
            ConfigModeEnum.WN -> handWNDevConfigFailure()
            ConfigModeEnum.MESH_GW -> handMeshGwConfigFailure()
            ConfigModeEnum.QC_NO_WIFI-> handQCNoWifiConfigFailure()
            else -> {
            }
        }
    }

    /**
     * This handler takes its page type from TyDeviceActiveModeEnum, while the QC and WN handlers
     * use ConfigModeEnum types.
     */
    private fun handQCNoWifiConfigFailure() {
        mView.showFailurePage(TyDeviceActiveModeEnum.QC_NO_WIFI.type)
    }

    private fun handMeshGwConfigFailure() {
        mView.showMeshGwConfigFailureView()
    }

    private fun handQCConfigFailure() {
        mView.showFailurePage(ConfigModeEnum.QC.type)
    }

    private fun handQRCodeConfigFailure() {
        mView.showQRCodeConfigFailureView()
    }

    private fun handSingleBleConfigFailure() {
        mView.showSingleBleConfigFailureView()
    }

    private fun handWNDevConfigFailure() {
        mView.showFailurePage(ConfigModeEnum.WN.type)
    }

    /**
     * Only SUB_DEV_OVER_LIMIT shows a tip. Any other numeric code, or an empty code, shows the
     * failure page for the current mode (ZIGSUB or SUB433). This handler has no once-only guard.
     */
    private fun handSubDevConfigFailure(errorCode: String?) {
        if (!errorCode.isNullOrEmpty()) { //判断错误码
            when (errorCode?.toInt()) {
                BleWifiOrAPErrorCode.SUB_DEV_OVER_LIMIT.errorCode -> mView.showFailureTip(
                    BleWifiOrAPErrorCode.SUB_DEV_OVER_LIMIT.desc
                )
                else -> mView.showFailurePage(mConfigMode.type)
            }
        } else {
            mView.showFailurePage(mConfigMode.type)
        }

    }

    /**
     * Only the first EZ failure of this presenter raises the shared ActivatorContext counter and
     * shows the page. The activity is finished on every failure callback.
     */
    private fun handEZConfigFailure() {
        if (!mHasFailDevice) {
            mHasFailDevice = true
            ActivatorContext.ezConfigFailureCount = ActivatorContext.ezConfigFailureCount + 1
            mView.showFailurePage(ConfigModeEnum.EZ.type)
        }
        mContext.finishActivity()
    }

    /**
     * Only the first failure routes to a page, but the activity is finished every time.
     */
    private fun handAPConfigFailure(errorCode: String?) {
        if (!mHasFailDevice) {
            mHasFailDevice = true
            // "1006" is compared as text before any parsing, so it goes straight to the AP failure
            // page.
            if ("1006" == errorCode) {
                mView.showFailurePage(ConfigModeEnum.AP.type)
            } else if (!errorCode.isNullOrEmpty()) { //判断错误码
                // Codes from 1 up to the number of BleWifiOrAPErrorCode entries are routed by set;
                // a code in range but in no set goes to the "other" page.
                // Codes outside the range go to the "other" page.
                when (val code = errorCode.toInt()) {
                    in 1..BleWifiOrAPErrorCode.values().size ->
                        if (otherFailSet.contains(code)) {
                            mView.jumpToBleWifiOtherPage(parseErrorCode(code))
                        } else if (routerFailSet.contains(code)) {
                            mView.jumpToBleWifiNoRouterPage(parseErrorCode(code))
                        } else if (passwordErrorFailSet.contains(code)) {
                            // For a password error, no error page is shown. The module closes if
                            // the flow began from the BLE Wi-Fi scan pop-up; otherwise
                            // WifiChooseActivity reopens in PASSWORD_ERROR mode.
                            if (ActivatorContext.isFromBleWifiScanPop) {
                                ModuleBridge.closeModule()
                            } else {
                                WifiChooseActivity.actionRestart(
                                    mContext,
                                    WifiChooseActivity.RestartWifiChooseType.PASSWORD_ERROR
                                )
                            }
                        } else {
                            mView.jumpToBleWifiOtherPage(parseErrorCode(code))
                        }
                    else ->
                        mView.jumpToBleWifiOtherPage(parseErrorCode(code))
                }
            } else {
                // A null or empty code is treated as a timeout.
                mView.jumpToBleWifiOtherPage(BleWifiOrAPErrorCode.TIMEOUT)
            }
        }
        mContext.finishActivity()
    }

    /**
     * Same routing as the AP handler but without the "1006" case or range check. The when tests
     * otherFailSet, then routerFailSet, then passwordErrorFailSet, so a code found in more than
     * one set takes the first.
     */
    private fun handBleWifiConfigFailure(errorCode: String?) {
        if (!mHasFailDevice) {
            mHasFailDevice = true
            if (!errorCode.isNullOrEmpty()) {
                when (val code = errorCode.toInt()) {
                    in otherFailSet -> mView.jumpToBleWifiOtherPage(parseErrorCode(code))
                    in routerFailSet -> mView.jumpToBleWifiNoRouterPage(parseErrorCode(code))
                    in passwordErrorFailSet -> {
                        if (ActivatorContext.isFromBleWifiScanPop) {
                            ModuleBridge.closeModule()
                        } else {
                            WifiChooseActivity.actionRestart(
                                mContext,
                                WifiChooseActivity.RestartWifiChooseType.PASSWORD_ERROR
                            )
                        }
                    }
                    else -> mView.jumpToBleWifiOtherPage(parseErrorCode(code))
                }

            } else {
                // As in AP mode, a missing code is shown as a timeout.
                mView.jumpToBleWifiOtherPage(BleWifiOrAPErrorCode.TIMEOUT)
            }
        }
        mContext.finishActivity()
    }


    /**
     * Scans entries in declaration order and returns the first whose errorCode equals code. A code
     * matching no entry, such as one outside every enum value, yields OTHER.
     */
    private fun parseErrorCode(code: Int): BleWifiOrAPErrorCode {
        for (ec: BleWifiOrAPErrorCode in BleWifiOrAPErrorCode.values()) {
            if (ec.errorCode == code) {
                return ec
            }
        }
        return BleWifiOrAPErrorCode.OTHER
    }


    companion object {
        /**
         * Used both as the builder's timeout and as the starting value handed to the progress
         * task.
         */
        const val TIMEOUT = 120L

        /**
         * Built once and shared by all instances. Both the AP and BLE_WIFI handlers read these
         * sets for their page routing.
         */
        val otherFailSet: HashSet<Int> = hashSetOf(
            BleWifiOrAPErrorCode.FORM_ERROR.errorCode,
            BleWifiOrAPErrorCode.CANNOT_NOT_CONNECT_ROUTER.errorCode,
            BleWifiOrAPErrorCode.CONNOT_NOT_CONNECT_CLOUDY.errorCode,
            BleWifiOrAPErrorCode.DHCP_DISPATCH_FAIL.errorCode
        )

        val routerFailSet: HashSet<Int> = hashSetOf(
            BleWifiOrAPErrorCode.NOT_FOUND_ROUTER.errorCode
        )

        val passwordErrorFailSet: HashSet<Int> = hashSetOf(
            BleWifiOrAPErrorCode.WIFI_PASSWORD_ERROR.errorCode
        )

    }
}
