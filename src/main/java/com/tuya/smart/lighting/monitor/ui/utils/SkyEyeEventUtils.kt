/*
 * Reports a time-tab click as a statistics event carrying the mode. The stat service is looked up
 * once, and nothing is sent when none is found.
 */
package com.tuya.smart.lighting.monitor.ui.utils

import com.tuya.smart.api.MicroContext
import com.tuya.smart.statapi.StatService

object SkyEyeEventUtils {
    private val service: StatService? = MicroContext.getServiceManager()
        .findServiceByInterface(StatService::class.java.getName())

    @JvmStatic
    fun clickTimeTabEvent(timeMode: Int) {
        service?.let {
            val map = HashMap<String, String>()
            map["time_tab_mode"] = "${timeMode}"
            it.event("ty_f9r0f284wuwtkq8e10e8bmrq9aj1ifzu", map)
        }
    }
}
