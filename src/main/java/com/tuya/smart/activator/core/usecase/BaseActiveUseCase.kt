/*
 * Shared base for activation use cases. It keeps per-run maps of limited and succeeded devices
 * keyed by id and builds error beans. The check methods return true only the first time a key is
 * seen, recording it, and clearCache resets both maps for the next run.
 */
package com.tuya.smart.activator.core.usecase

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.usecase.contract.IDeviceActiveUseCase
import com.tuya.smart.sdk.bean.DeviceBean

abstract class BaseActiveUseCase : IDeviceActiveUseCase{

    var limitMap = HashMap<String,TyDeviceActiveLimitBean>()
    var successMap = HashMap<String,DeviceBean>()

    fun clearCache(){
        limitMap.clear()
        successMap.clear()
    }

    fun checkLimitBean(limitBean: TyDeviceActiveLimitBean):Boolean{

        // Falls back to id only when uuid is null or empty.
        val id = if (limitBean.uuid.isNullOrEmpty()) {
            limitBean.id
        }else {
            limitBean.uuid
        }

        if (id.isNullOrEmpty())
            return false

        if (limitMap.containsKey(id))
            return false

        limitMap[id] = limitBean
        return true
    }

    /**
     * Performs no check: it copies the arguments into a new bean, with uuid stored as id and
     * canRetry defaulting to false.
     */
    fun checkErrorBean(errorCode:String, errorMsg:String ,mode :TyDeviceActiveModeEnum ,uuid:String? = null,canRetry:Boolean = false ):TyDeviceActiveErrorBean{
        return TyDeviceActiveErrorBean().apply {
            this@apply.errCode = errorCode
            this@apply.errMsg = errorMsg
            this@apply.mode = mode
            this@apply.id = uuid
            this@apply.canRetry = canRetry
        }
    }


    fun checkSuccessBean(deviceBean: DeviceBean):Boolean{
        if (successMap.containsKey(deviceBean.devId))
            return false
        successMap[deviceBean.devId] = deviceBean
        return true
    }



}
