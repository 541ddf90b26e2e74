/*
 * Service implementation whose getMonitorUsecase builds a new MonitorUseCaseFactory on each call,
 * so no factory is shared between callers.
 */
package com.tuya.sdk.monitor_usecase

import com.tuya.smart.lighting.monitor.api.AbsLightingMonitorUsecaseApi
import com.tuya.smart.lighting.monitor.api.IMonitorUseCaseFactory

class LightingMonitorUsecaseApi : AbsLightingMonitorUsecaseApi() {

    override fun getMonitorUsecase(): IMonitorUseCaseFactory {
        return MonitorUseCaseFactory()
    }

}
