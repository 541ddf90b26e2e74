package com.tuya.smart.activator.core.api.constant

/**
 * Where a device's activation by token stands in the cloud: done, failed, still running, or
 * refused (limited).
 */
enum class TyDeviceActiveStatus {
    SUCCESS,
    ERROR,
    PROCESSING,
    LIMIT
}
