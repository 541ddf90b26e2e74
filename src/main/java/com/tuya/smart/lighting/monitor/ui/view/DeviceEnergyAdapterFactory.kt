/*
 * Creates a new DeviceEnergyAdapter on every invoke, usable wherever a no-argument
 * adapter-producing function is expected.
 */
package com.tuya.smart.lighting.monitor.ui.view

import com.tuya.smart.lighting.monitor.ui.adapter.DeviceEnergyAdapter

internal object DeviceEnergyAdapterFactory : () -> DeviceEnergyAdapter {
    override fun invoke(): DeviceEnergyAdapter {
        return DeviceEnergyAdapter()
    }
}
