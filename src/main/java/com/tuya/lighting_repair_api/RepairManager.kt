/*
 * Forwards repairUseCase from whichever AbsRepairUseCaseApi service the MicroServiceManager has
 * registered.
 */
package com.tuya.lighting_repair_api

import com.tuya.smart.api.service.MicroServiceManager

class RepairManager : AbsRepairUseCaseApi() {

    /**
     * Looked up on first access only; a null result is cached too, so repairUseCase then stays
     * null.
     */
    private val absAreaUseCaseApi: AbsRepairUseCaseApi? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface(AbsRepairUseCaseApi::class.java.name) as AbsRepairUseCaseApi?
    }

    override val repairUseCase: IRepairUseCaseFactory?
        get() = absAreaUseCaseApi?.repairUseCase

}
