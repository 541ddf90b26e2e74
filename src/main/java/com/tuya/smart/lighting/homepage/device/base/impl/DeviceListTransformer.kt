/*
 * Converts one page of device responses into wrapper beans, appends them to the shared
 * LightingDeviceDataModel, and then launches the view update on the main dispatcher. The page's
 * ids are resolved through TuyaHomeSdk, and ids with no device bean are skipped.
 */
package com.tuya.smart.lighting.homepage.device.base.impl

import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.interior.device.bean.DeviceRespBean
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.homepage.device.base.model.LightingDeviceDataModel
import com.tuya.smart.lighting.homepage.device.base.util.DeviceWrapperUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class DeviceListTransformer(
    private val presenter: BaseDeviceListPresenter,
    private val devices: List<DeviceRespBean>,
    private val isLoadMore: Boolean,
    private val total: Int
) : suspend (CoroutineScope) -> Job {

    override suspend fun invoke(scope: CoroutineScope): Job {
        val newDevices = ArrayList<DeviceListWrapperBean>()
        devices.forEach {
            val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(it.devId)
            if (deviceBean != null) {
                val deviceBeanWrapper = DeviceWrapperUtils.transformWrapperDevice(null, presenter.mDeviceService, deviceBean)
                // Both resultData and resultMap accumulate across pages, so a first-page load
                // shows everything collected so far.
                LightingDeviceDataModel.resultData.add(deviceBeanWrapper)
                LightingDeviceDataModel.resultMap[it.devId] = deviceBeanWrapper
                newDevices.add(deviceBeanWrapper)
            }
        }
        // A load-more passes only this page's beans. Any other load dismisses the presenter's
        // loading dialog and passes the whole accumulated list with total.
        return GlobalScope.launch(Dispatchers.Main) {
            if (isLoadMore) {
                presenter.mView.onDevicesLoadMore(newDevices)
            } else {
                // 主线程处理 loading 和 ui 更新
                presenter.showLoadingDialog.dismiss()
                presenter.mView.onDevicesDataSuccess(LightingDeviceDataModel.resultData, total)
            }
        }
    }
}
