package com.calverex.smart.lighting.repair.usecase.usecase

/**
 * 设备维修实例配置
 *
 */
interface IRepairUseCase
