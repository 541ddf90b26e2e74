/*
 * MicroService contract whose only job is to hand out an IMonitorUseCaseFactory.
 */
package com.tuya.smart.lighting.monitor.api

import com.tuya.smart.api.service.MicroService

abstract class AbsLightingMonitorUsecaseApi: MicroService() {

    abstract fun getMonitorUsecase(): IMonitorUseCaseFactory

}
