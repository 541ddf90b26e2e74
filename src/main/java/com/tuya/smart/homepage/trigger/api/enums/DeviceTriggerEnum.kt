/*
 * Declares a one-constant enum of device trigger events.
 */
package com.tuya.smart.homepage.trigger.api.enums

enum class DeviceTriggerEnum {
    DEVICES_READY,
}
