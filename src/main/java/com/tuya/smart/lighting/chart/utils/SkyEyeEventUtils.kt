/*
 * Sends the chosen time tab mode as a statistics event through a StatService that is looked up
 * once; without a service nothing is sent.
 */
package com.tuya.smart.lighting.chart.utils

import com.tuya.smart.api.MicroContext
import com.tuya.smart.statapi.StatService

object SkyEyeEventUtils {
    private var service: StatService? = MicroContext.getServiceManager()
            .findServiceByInterface(StatService::class.java.name)

    @JvmStatic
    fun clickTimeTabEvent(timeMode:Int){
        service?.event("ty_f9r0f284wuwtkq8e10e8bmrq9aj1ifzu",hashMapOf("time_tab_mode" to timeMode.toString()))
    }
}
