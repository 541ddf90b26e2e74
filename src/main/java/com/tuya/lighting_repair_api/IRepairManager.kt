/*
 * Contract for a manager that hands out a non-null repair use-case factory.
 */
package com.tuya.lighting_repair_api

interface IRepairManager {

    /*
    * 获取报修管理接口工厂
    */
    fun getRepairUseCase(): IRepairUseCaseFactory
}
