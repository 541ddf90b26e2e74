/*
 * Handles the server response of a GPRS device bind. A non-null result triggers a second lookup of
 * the bound device by its devId, and the DeviceBean from that lookup is what reaches the caller. A
 * null result, a failed bind and a failed lookup each become an error bean with GPRS mode.
 */
package com.tuya.smart.activator.core.usecase

import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.usecase.bean.CommonDeviceBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean

class GprsBusinessResultListener(
    private val builder: TyDeviceActiveBuilder,
    private val useCase: GprsDeviceActiveUseCase
) : Business.ResultListener<CommonDeviceBean> {
    override fun onSuccess(businessResponse: BusinessResponse?, result: CommonDeviceBean?, device: String?) {
        if (result == null) {
            builder.listener.onActiveError(useCase.checkErrorBean("1006", "data is null",
                TyDeviceActiveModeEnum.GPRS))
            return
        }
        TuyaHomeSdk.getDataInstance().queryDev(result.devId, object : ITuyaDataCallback<DeviceBean?> {
            override fun onSuccess(deviceBean: DeviceBean?) {
                // A null device from a successful lookup is dropped, so neither success nor error
                // is reported.
                if (deviceBean != null) {
                    builder.listener.onActiveSuccess(deviceBean)
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                builder.listener.onActiveError(useCase.checkErrorBean(errorCode ?: "", errorMsg ?: "",
                    TyDeviceActiveModeEnum.GPRS))
            }
        })
    }

    override fun onFailure(businessResponse: BusinessResponse?, result: CommonDeviceBean?, onFailure: String?) {
        // A missing response, code or message becomes an empty string instead of null before the
        // error bean is built.
        builder.listener.onActiveError(useCase.checkErrorBean(businessResponse?.errorCode?:"", businessResponse?.errorMsg?:"",
            TyDeviceActiveModeEnum.GPRS))
    }
}
