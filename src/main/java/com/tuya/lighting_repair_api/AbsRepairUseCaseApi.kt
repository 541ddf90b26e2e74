/*
 * Abstract micro-service contract that exposes a nullable repair use-case factory.
 */
package com.tuya.lighting_repair_api

import com.tuya.smart.api.service.MicroService

abstract class AbsRepairUseCaseApi : MicroService() {

    abstract val repairUseCase: IRepairUseCaseFactory?
}
