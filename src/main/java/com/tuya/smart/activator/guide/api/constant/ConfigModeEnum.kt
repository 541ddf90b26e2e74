/*
 * Maps integer configuration-mode codes to named constants; getFromType scans the constants in
 * declaration order and returns the first whose type equals the given code.
 */
package com.tuya.smart.activator.guide.api.constant

enum class ConfigModeEnum(var type: Int) {
    EZ(1),
    AP(2),
    ZIGSUB(3),
    QC(4),
    NB(5),
    GPRS(6),
    BT(7),
    WN(8),
    SUB433(9),
    QRCODE(10),
    QC_NO_WIFI(11),
    BLE(100),
    BLE_WIFI(101),
    MESH_GW(102);

    companion object {

        /**
         * get from type
         *
         * @param type type
         * @return enum of type
         */
        @JvmStatic
        fun getFromType(type: Int): ConfigModeEnum? {
            for (cme in ConfigModeEnum.values()) {
                if (cme.type == type) {
                    return cme
                }
            }
            // No constant matches codes such as 0 or 12, so callers get null and must handle a
            // missing mode.
            return null
        }
    }

}
