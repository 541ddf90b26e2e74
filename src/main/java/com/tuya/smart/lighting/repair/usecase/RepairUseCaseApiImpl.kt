/*
 * Supplies the repair factory to the API layer, and builds a new RepairUseCaseFactory on every
 * property read.
 */
package com.tuya.smart.lighting.repair.usecase

import com.tuya.lighting_repair_api.AbsRepairUseCaseApi
import com.tuya.lighting_repair_api.IRepairUseCaseFactory

class RepairUseCaseApiImpl: AbsRepairUseCaseApi() {
    override val repairUseCase: IRepairUseCaseFactory
        get() = RepairUseCaseFactory()

}
