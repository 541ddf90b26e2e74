/*
 * Binds an NB device to a home by its uuid and reports the outcome through the builder's listener.
 * The bind request goes through TyDeviceActiveBusiness together with the current time zone. On
 * success, the returned device id is queried again through the data instance, and the bean from
 * that query, not the bind result, goes to onActiveSuccess. Each failure along the way becomes an
 * NB error bean via checkErrorBean.
 */
package com.tuya.smart.activator.core.usecase

import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.usecase.business.TyDeviceActiveBusiness
import com.tuya.smart.activator.core.usecase.utils.CommonUtil
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean

class NbDeviceActiveUseCase : BaseActiveUseCase() {
    /**
     * One business object per use case, reused by every start call.
     */
    private val mBusiness = TyDeviceActiveBusiness()

    override fun start(builder: TyDeviceActiveBuilder) {
        mBusiness.bindNbDevice(builder.uuid, builder.homeId, CommonUtil.getTimeZone(), object : Business.ResultListener<DeviceBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: DeviceBean?, apiName: String?) {
                // Missing response fields become empty strings before the error bean is built.
                builder.listener.onActiveError(checkErrorBean(bizResponse?.errorCode ?: "", bizResponse?.errorMsg ?: "", TyDeviceActiveModeEnum.NB))
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: DeviceBean?, apiName: String?) {
                // A success with no device body is reported as error "1006" instead.
                if (bizResult == null) {
                    builder.listener.onActiveError(checkErrorBean("1006", "data is null", TyDeviceActiveModeEnum.NB))
                    return
                }
                TuyaHomeSdk.getDataInstance().queryDev(bizResult.devId, object : ITuyaDataCallback<DeviceBean> {
                    override fun onSuccess(deviceBean: DeviceBean) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        builder.listener.onActiveError(checkErrorBean(errorCode ?: "", errorMessage ?: "", TyDeviceActiveModeEnum.NB))
                    }
                })
            }
        })
    }

    /**
     * Nothing is cancelled here, so a pending bind or query still reports to the listener.
     */
    override fun stop() {
    }

}
