package com.tuya.smart.activator.ui.body.api

import android.app.Activity
import android.content.Context
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean

/**
 * The pairing screens: start pairing a product (by its first link mode, or appointLinkMode),
 * through a gateway for sub-devices; the QR code pairing of a scanned device; close them all.
 */
interface IActivatorUiBody {
    fun launch(context: Context, target: CategoryLevelThirdBean, gwId: String?, isFromBleWifiScanPop: Boolean, appointLinkMode: Int = -1)

    fun skipQRCodeActivatorPage(context: Activity, uuid: String)

    fun close()
}
