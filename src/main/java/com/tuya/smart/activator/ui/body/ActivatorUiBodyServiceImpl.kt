package com.tuya.smart.activator.ui.body

import android.app.Activity
import android.content.Context
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.api.ActivatorUiBodyService
import com.tuya.smart.activator.ui.body.manager.AppManager
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity
import com.tuya.smart.activator.ui.body.util.ModuleBridge

/**
 * The pairing screens (ActivatorUiBody): a product's flow by its link mode through ModuleBridge,
 * the QR code pairing of a scanned device, and closing every open pairing screen.
 */
class ActivatorUiBodyServiceImpl : ActivatorUiBodyService() {
    override fun launch(context: Context, target: CategoryLevelThirdBean, gwId: String?, isFromBleWifiScanPop: Boolean, appointLinkMode: Int) {
        ModuleBridge.launch(context, target, gwId, isFromBleWifiScanPop, appointLinkMode)
    }

    override fun skipQRCodeActivatorPage(context: Activity, uuid: String) {
        DeviceActivatorActivity.actionStart(context, uuid = uuid, mode = ConfigModeEnum.QRCODE)
    }

    override fun close() {
        AppManager.getInst().finishAllActivity()
    }
}
