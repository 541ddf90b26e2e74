/*
 * Two-valued online state for a ZigBee entity: ONLINE or OFFLINE.
 */
package com.tuya.smart.homearmed.zigbee.api.entity

enum class ZigBeeOnlineType {
    ONLINE,
    OFFLINE
}
