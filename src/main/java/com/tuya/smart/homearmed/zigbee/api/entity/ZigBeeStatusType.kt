/*
 * Enumerates five status constants: AWAY, STAY, DISARMED, EMPTY and ERROR.
 */
package com.tuya.smart.homearmed.zigbee.api.entity

enum class ZigBeeStatusType {
    AWAY,
    STAY,
    DISARMED,
    EMPTY,
    ERROR
}
