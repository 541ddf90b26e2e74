package com.tuya.smart.activator.ui.body.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.activator.bind.success.api.TyBindSuccessManager
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener
import com.tuya.smart.activator.bluescan.ui.api.TuyaBlueScanManager
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.api.ActivatorUiBody
import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.sdk.bean.DeviceBean

object ModuleBridge {
    /**
     * Open the success page
     */
    fun skipActivatorSuccessPage(context: Activity) {
        //Send latest device information
        sendSuccessData(
            BindDeviceManager.getInstance().devList,
            BindDeviceManager.getInstance().failureList
        )


        // The listener is registered before the page starts so the success page can call back when
        // it finishes.
        TyBindSuccessManager.registerResultListener(object : IResultListener {
            override fun finishAndBackActivity(isPanelOpen: Boolean, failureDevIds: MutableList<String>) {

                //Open the panel only when the success page asks for it
                if (isPanelOpen){
                    //If there is only one success device, open the panel
                    val list = BindDeviceManager.getInstance().devList
                    // The panel opens only for exactly one bound device that the success page did
                    // not report as failed; with several devices none is opened.
                    if (list!=null&& list.size == 1){
                        val dev = list.firstOrNull()
                        if(dev!=null&&!failureDevIds.contains(dev.devId)){
                            TuyaDeviceActivatorImpl.getInstance().openDevicePanel(list[0].devId)
                        }
                    }
                }

                //Release the saved device
                BindDeviceManager.getInstance().onDestroy()

                //Exit module
                closeModule()

            }
        })
        TyBindSuccessManager.actionStartPage(context,4,false)


    }
    /**
     * Open the Bluetooth search page
     */
    fun skipBlueScanPage(context: Context, bundle: Bundle?) {
        TuyaBlueScanManager.startBlueScanPage(context,bundle)
    }

    /**
     * Send latest device data
     */
    fun sendSuccessData(
        deviceBeans: List<DeviceBean>?,
        failureBeans: List<TyDeviceActiveLimitBean>?
    ) {
        // Both lists must be present; if either is null nothing is sent and the success page keeps
        // its previous data.
        if (deviceBeans == null || failureBeans == null) {
            return
        }
        //Send success page parameters
        TyBindSuccessManager.setDeviceList(deviceBeans, failureBeans)
    }

    /**
     * Close the module
     */
    fun closeModule() {
        ActivatorUiBody.close()
    }

    /**
     * @param context context
     * @param target Pending device information
     * @param gwId current gateway
     * @param isFromBleWifiScanPop Whether to pop it up from the Bluetooth pairing in the home panel
     * @param appointLinkMode Specify the linking mode. If not, the first mode of the pending device will be used
     */
    fun launch(
        context: Context,
        target: CategoryLevelThirdBean,
        gwId: String? = null,
        isFromBleWifiScanPop: Boolean = false,
        appointLinkMode: Int = -1
    ) {
        // Any non-empty sale value stops the whole launch, and nothing in ActivatorContext is
        // changed.
        if (!TextUtils.isEmpty(target.sale)) { //Only continue when there is no sale value
            return
        }
        val linkModeTypes = target.linkModeTypes
        var linkMode = appointLinkMode
        // A negative or unrecognised appointLinkMode falls back to the target's first link mode;
        // with no link modes it stays as given and the check below returns.
        if (linkMode < 0 || ConfigModeEnum.getFromType(linkMode) == null) {
            linkMode = if (!linkModeTypes.isNullOrEmpty()) {
                linkModeTypes[0]
            } else {
                linkMode
            }
        }
        //Stop when the link mode is unknown
        if(ConfigModeEnum.getFromType(linkMode)==null){
            return
        }

        ActivatorContext.targetActivatorCategory = target
        ActivatorContext.isFromBleWifiScanPop = isFromBleWifiScanPop
        // Defaults to true; only the branches below can clear it.
        ActivatorContext.justSupportEzOrApMode = true
        if (!linkModeTypes.isNullOrEmpty()) {
            // One mode: Wi-Fi choosing only for EZ or AP. Two modes: stays true only if both are
            // EZ/AP, e.g. [EZ, AP]. Three or more: always false.
            if (linkModeTypes.size == 1) {
                if (linkMode == ConfigModeEnum.EZ.type || linkMode == ConfigModeEnum.AP.type) {
                    ActivatorContext.justSupportEzOrApMode = true
                } else {
                    ActivatorContext.justSupportEzOrApMode = false
                }
            } else if (linkModeTypes.size == 2) {
                val isOtherExist = linkModeTypes.any {
                    it != ConfigModeEnum.EZ.type && it != ConfigModeEnum.AP.type
                }
                if (isOtherExist) {
                    ActivatorContext.justSupportEzOrApMode = false
                }
            } else {
                ActivatorContext.justSupportEzOrApMode = false
            }


        } else {
            // Without a mode list the decision rests on the resolved linkMode alone.
            if (linkMode == ConfigModeEnum.EZ.type || linkMode == ConfigModeEnum.AP.type) {
                ActivatorContext.justSupportEzOrApMode = true
            } else {
                ActivatorContext.justSupportEzOrApMode = false
            }
        }



        // EZ/AP-only devices go to Wi-Fi selection before any reset page.
        if (ActivatorContext.justSupportEzOrApMode) {
            WifiChooseActivity.actionStart(context)
        } else {
            when (linkMode) {
                ConfigModeEnum.ZIGSUB.type -> { //If it is a Zigbee sub-device
                    // Zigbee and 433 sub-devices need a gateway; with an empty gwId nothing is
                    // started and the call silently ends.
                    if (!TextUtils.isEmpty(gwId)) {
                        ActivatorContext.currentGatewayId = gwId!!
                        DeviceResetActivity.actionStart(context, linkMode);
                    }
                }
                ConfigModeEnum.SUB433.type -> { //If it is 433 sub-device
                    if (!TextUtils.isEmpty(gwId)) {
                        ActivatorContext.currentGatewayId = gwId!!
                        DeviceResetActivity.actionStart(context, linkMode);
                    }
                }
                // The cast requires an Activity here; any other Context throws ClassCastException.
                ConfigModeEnum.NB.type -> {

                    //NB-IoT device
                    DeviceMobileScanConfigActivity.actionStart(context as Activity,
                        linkMode)
                }
                else -> {
                    DeviceResetActivity.actionStart(context, linkMode);
                }
            }
        }


    }
}
