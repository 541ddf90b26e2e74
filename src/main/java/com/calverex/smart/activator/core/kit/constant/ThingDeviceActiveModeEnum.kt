/*
 * Defines the device activation modes as enum constants, each carrying a fixed integer code in
 * type.
 */
package com.calverex.smart.activator.core.kit.constant

enum class ThingDeviceActiveModeEnum(
    val type: Int
) {
    EZ(1),
    AP(2),
    SUB(3),
    QC(4),
    NB(5),
    GPRS(6),
    WN(7),
    QR(8),
    SINGLE_BLE(9),
    BLE_WIFI(10),
    MESH_GW(11),
    MESH_SUB(12),
    SIGMESH_SUB(13),
    LIGHTNING(14),
    FREE_PASS(15),
    GW_ROUTER(16),
    EZ_NO_BIND(17),
    QC_NO_WIFI(18),
    MULT_BLE(19),
    MULT_MODE(20),
    ZIGBEE_SUB(21),
    BLE_CAT1(22),
    BLE_WIFI_BLE_FIRST(23),
    BT_QRCODE(24),
    INFRARED(25),
    VIRTUAL(26),
    THING_LINK(27),
    DIRECT_CONNECTION(28),
    ROUTER_BROADBAND(29),
    MATTER(30),
    BEACON(31);
}
