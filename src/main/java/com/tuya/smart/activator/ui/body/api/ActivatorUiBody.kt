/*
 * Sends each IActivatorUiBody call on to an ActivatorUiBodyService that MicroServiceManager finds
 * by its interface name.
 */
package com.tuya.smart.activator.ui.body.api

import android.app.Activity
import android.content.Context
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.api.service.MicroServiceManager

object ActivatorUiBody : IActivatorUiBody {
    /**
     * The service is looked up on the first call and reused after that.
     */
    private val mActivatorUiBodyService: ActivatorUiBodyService by lazy { MicroServiceManager.getInstance().findServiceByInterface(ActivatorUiBodyService::class.java.name) }


    override fun launch(
        context: Context,
        target: CategoryLevelThirdBean,
        gwId: String?,
        isFromBleWifiScanPop: Boolean,
        appointLinkMode: Int
    ) {
        mActivatorUiBodyService.launch(context, target, gwId, isFromBleWifiScanPop, appointLinkMode)
    }


    override fun skipQRCodeActivatorPage(context: Activity, uuid: String) {
        mActivatorUiBodyService.skipQRCodeActivatorPage(context ,uuid)
    }

    override fun close() {
        mActivatorUiBodyService.close()
    }
}
