/*
 * Activates a GPRS device with one server bind call, whose outcome GprsBusinessResultListener
 * reports.
 */
package com.tuya.smart.activator.core.usecase

import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.usecase.business.TyDeviceActiveBusiness
import com.tuya.smart.activator.core.usecase.utils.CommonUtil

class GprsDeviceActiveUseCase : BaseActiveUseCase() {

    private val mBusiness = TyDeviceActiveBusiness()

    override fun start(builder: TyDeviceActiveBuilder) {
        // The uuid fills two parameters, next to the home id and the time zone from CommonUtil.
        mBusiness.deviceBind(
            builder.homeId, builder.uuid,
            builder.uuid, CommonUtil.getTimeZone(),
            GprsBusinessResultListener(builder, this)
        )
    }

    override fun stop() {
    }
}
