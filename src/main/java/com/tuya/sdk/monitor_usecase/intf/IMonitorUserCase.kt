package com.tuya.sdk.monitor_usecase.intf

import com.tuya.smart.lighting.monitor.api.IMonitorUseCaseFactory

/**
 * The energy requests of the monitor pages, answered through the lighting SDK's energy facade;
 * the same calls as the factory that hands them on.
 */
interface IMonitorUserCase : IMonitorUseCaseFactory
