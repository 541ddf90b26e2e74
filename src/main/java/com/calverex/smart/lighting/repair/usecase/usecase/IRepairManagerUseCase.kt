package com.calverex.smart.lighting.repair.usecase.usecase

/**
 * 维修配置
 *
 */
interface IRepairManagerUseCase
