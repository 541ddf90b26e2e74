/*
 * Maps Bluetooth activation kinds to their numeric type codes.
 */
package com.tuya.smart.activator.bluescan.api

enum class TyDeviceBlueActiveTypeEnum(val type: Int) {
    SINGLE_BLE(9),
    BLE_WIFI(10),
    MESH_GW(11),
    MESH_SUB(12),
    SIGMESH_SUB(13);
}
