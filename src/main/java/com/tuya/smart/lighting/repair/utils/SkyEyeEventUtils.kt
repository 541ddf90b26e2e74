/*
 * Sends two repair analytics events through a StatService that is looked up once when the object
 * is first used. If the service manager has no such service, both methods do nothing.
 */
package com.tuya.smart.lighting.repair.utils

import com.tuya.smart.api.MicroContext
import com.tuya.smart.statapi.StatService
import java.util.HashMap

@Suppress("UNCHECKED_CAST")
object SkyEyeEventUtils {

    private var service: StatService?

    init {
        val sm = MicroContext.getServiceManager()
        service = sm.findServiceByInterface(StatService::class.java.name) as StatService?
    }

    /**
     * 上报故障报修事件
     */
    @JvmStatic
    fun sendFaultReportEvent(devId: String) {
        service?.apply {
            val map = HashMap<String, String>()
            map["device_id"] = devId
            event("ty_TpUzK7jdLzb6pcsgHRyLAW29Ahc6w7Z9", map)
        }
    }

    /**
     * 上报故障报修结果事件
     */
    @JvmStatic
    fun sendFaultReportResultEvent(devId: String, isSuccess: Int) {
        service?.apply {
            val map = HashMap<String, String>()
            map["device_id"] = devId
            map["result_is_success"] = isSuccess.toString()// 1:成功，0：失败
            event("ty_ktsox30h96wr0y0jhkb40nstfxkhjaoz", map)
        }
    }

}
