/*
 * Routes the user from the device-reset screen to the pairing screen for the chosen configuration
 * mode. onNextClick resolves the mode and stores it in mCurrentConfigModeEnum, which
 * startBleWifiAction reads later. When ActivatorContext.justSupportEzOrApMode or isWifiRetry is
 * set, it fetches a pairing token and uses the saved SSID and password through
 * jumpToConfigPageWithSsid or the Bluetooth scan page. Otherwise jumpToConfigPageWithoutSsid picks
 * the screen. Most successful routes finish the current activity.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.manager.TyBlueScanManager
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceCameraConfigActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity
import com.tuya.smart.activator.ui.body.ui.activity.ScanGatewayActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiHotspotTipActivity
import com.tuya.smart.activator.ui.body.ui.contract.ResetDeviceContract
import com.tuya.smart.activator.ui.body.ui.contract.model.ResetDeviceModel
import com.tuya.smart.activator.ui.body.util.ModuleBridge
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.extension.finishActivity
import com.tuya.smart.network.error.api.NetworkErrorHandler
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.utils.ToastUtil
import java.io.Serializable

class ResetDevicePresenter(val context: Context, val view: ResetDeviceContract.View) :
    ResetDeviceContract.Presenter() {
    private val mModel: ResetDeviceModel = ResetDeviceModel(context)
    private var mCurrentConfigModeEnum: ConfigModeEnum? = null

    override fun onNextClick(mode: Int, isBleWifi: Boolean) {
        // An unknown mode type yields null and the click does nothing; the stored mode keeps its
        // previous value.
        val configModeEnum: ConfigModeEnum? = ConfigModeEnum.getFromType(mode)
        if (configModeEnum == null) {
            return
        }

        mCurrentConfigModeEnum = configModeEnum
        if (ActivatorContext.justSupportEzOrApMode || ActivatorContext.isWifiRetry) {
            val currentSsid: String? = ActivatorContext.currentSsid
            val currentPass: String? = ActivatorContext.currentPass

            // Without a saved SSID the click is dropped, with no loader and no navigation.
            if (currentSsid.isNullOrEmpty()) {
                return
            }

            ProgressUtils.showLoadingViewFullPage(context)
            // Both callbacks hide the loader shown above, and they use the SSID and password
            // captured here, even if ActivatorContext changes before the token arrives.
            mModel.getDevConfigToken({ token: String ->
                ProgressUtils.hideLoadingViewFullPage()
                if (mCurrentConfigModeEnum == null) {
                    return@getDevConfigToken
                }
                // Non-Bluetooth flows, and Bluetooth flows in any mode but EZ, take the SSID
                // route: AP with isBleWifi true opens WifiHotspotTipActivity, while EZ with
                // isBleWifi true opens the Bluetooth scan page with the token.
                if (!isBleWifi) {
                    jumpToConfigPageWithSsid(
                        currentSsid,
                        currentPass ?: "",
                        token,
                        mCurrentConfigModeEnum!!
                    )
                } else if (mCurrentConfigModeEnum == ConfigModeEnum.EZ) {
                    startBleWifiAction(currentSsid, currentPass ?: "", token, false)
                    finishActivity(context)
                } else {
                    jumpToConfigPageWithSsid(
                        currentSsid,
                        currentPass ?: "",
                        token,
                        mCurrentConfigModeEnum!!
                    )
                }
            }, { code, errorMsg ->
                ProgressUtils.hideLoadingViewFullPage()
                // The error tip goes through NetworkErrorHandler only when the context is an
                // Activity; otherwise the message is shown as a toast.
                if (context is Activity) {
                    NetworkErrorHandler.showErrorTip(context, code, errorMsg)
                } else {
                    ToastUtil.showToast(context, errorMsg)
                }
            })
        } else {
            if (mCurrentConfigModeEnum != null) {
                jumpToConfigPageWithoutSsid(mCurrentConfigModeEnum!!)
            }
        }
    }

    /**
     * Wi-Fi modes go to network selection first, and the other modes open their pairing screens
     * directly; the Activity casts require the presenter to be built with an Activity.
     */
    private fun jumpToConfigPageWithoutSsid(mode: ConfigModeEnum) {
        when (mode) {
            ConfigModeEnum.AP, ConfigModeEnum.EZ, ConfigModeEnum.QC ->
                WifiChooseActivity.actionStart(context, mode = mode)

            ConfigModeEnum.GPRS ->
                DeviceMobileScanConfigActivity.actionStart(context as Activity, ConfigModeEnum.GPRS.type)

            // Camera pairing without Wi-Fi needs a token first, so this screen finishes only after
            // the token arrives and stays open on error.
            ConfigModeEnum.QC_NO_WIFI -> {
                ProgressUtils.showLoadingViewFullPage(context)
                mModel.getDevConfigToken(
                    { token ->
                        ProgressUtils.hideLoadingViewFullPage()
                        DeviceCameraConfigActivity.actionStart(context as Activity, "", "", token)
                        finishActivity(context)
                    },
                    { code, errorMsg ->
                        ProgressUtils.hideLoadingViewFullPage()
                        if (context is Activity) {
                            NetworkErrorHandler.showErrorTip(context, code, errorMsg)
                        } else {
                            ToastUtil.showToast(context, errorMsg)
                        }
                    })
            }

            ConfigModeEnum.ZIGSUB, ConfigModeEnum.SUB433 ->
                DeviceActivatorActivity.actionStart(
                    context as Activity,
                    gatewayId = ActivatorContext.currentGatewayId,
                    mode = mode
                )

            // No SSID, password or token is passed, so the bundle carries only the link mode.
            ConfigModeEnum.BT -> startBleWifiAction("", "", "", true)

            ConfigModeEnum.WN -> ScanGatewayActivity.actionStart(context as Activity)

            else -> return
        }

        // Unhandled modes returned earlier and keep this screen open; QC_NO_WIFI finishes in its
        // token callback instead.
        if (mode != ConfigModeEnum.QC_NO_WIFI) finishActivity(context)
    }

    private fun jumpToConfigPageWithSsid(
        ssid: String?,
        pass: String,
        token: String,
        mode: ConfigModeEnum
    ) {
        // Only AP and EZ have an SSID route; any other mode, such as QC without Bluetooth during a
        // Wi-Fi retry, returns without opening or finishing anything.
        when (mode) {
            ConfigModeEnum.AP -> WifiHotspotTipActivity.actionStart(context as Activity, token, ssid, pass)

            ConfigModeEnum.EZ -> DeviceActivatorActivity.actionStart(
                context as Activity,
                ssid,
                pass,
                token,
                mode = mode
            )

            else -> return
        }

        finishActivity(context)
    }

    /**
     * Empty or null values are left out of the bundle rather than stored as empty strings.
     */
    private fun startBleWifiAction(
        ssid: String?,
        pass: String?,
        token: String,
        isOriginalBlue: Boolean
    ) {
        val bundle = Bundle()
        if (!TextUtils.isEmpty(ssid)) {
            bundle.putString("ssid", ssid)
        }

        if (!TextUtils.isEmpty(pass)) {
            bundle.putString("password", pass)
        }

        if (!TextUtils.isEmpty(token)) {
            bundle.putString("token", token)
        }

        if (mCurrentConfigModeEnum != null) {
            bundle.putInt("linkmode", mCurrentConfigModeEnum!!.type)
        }

        // Only the Wi-Fi-plus-Bluetooth route forwards devices already found by TyBlueScanManager,
        // and only when that list is not empty.
        if (!isOriginalBlue) {
            val deviceList = TyBlueScanManager.getInstance().scanList
            if (deviceList.isNotEmpty()) {
                bundle.putSerializable("flagDeviceList", TyBlueScanManager.getInstance().scanList as Serializable)
            }
        }
        ModuleBridge.skipBlueScanPage(context, bundle)
    }
}
