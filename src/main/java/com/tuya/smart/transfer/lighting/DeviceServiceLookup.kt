/*
 * A singleton that can be called as a no-argument function. Each call asks MicroServiceManager for
 * the AbsDeviceService registered under that interface's class name, and the result may be null.
 */
package com.tuya.smart.transfer.lighting

import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.AbsDeviceService

object DeviceServiceLookup : () -> AbsDeviceService? {
    override operator fun invoke(): AbsDeviceService? {
        return MicroServiceManager.getInstance().findServiceByInterface<AbsDeviceService>(AbsDeviceService::class.java.name)
    }
}
