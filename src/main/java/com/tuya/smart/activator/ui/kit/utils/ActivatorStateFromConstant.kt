package com.tuya.smart.activator.ui.kit.utils

import com.tuya.smart.activator.ui.kit.R
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.tuyapackconfig.PackConfig

object ActivatorStateFromConstant {
    /**
     * Bluetooth is supported when either BLE mesh or BLE is enabled in the pack config.
     */
    fun isSupportBluetooth(): Boolean {
        // The pack config value wins; the bundled resource boolean is only the fallback default.
        val isBlemeshSupport = PackConfig.getBoolean(
            "is_need_blemesh_support",
            TuyaSdk.getApplication().resources.getBoolean(R.bool.is_need_blemesh_support)
        )
        val isBleSupport = PackConfig.getBoolean(
            "is_need_ble_support",
            TuyaSdk.getApplication().resources.getBoolean(R.bool.is_need_ble_support)
        )
        return (isBlemeshSupport || isBleSupport)
    }
}
