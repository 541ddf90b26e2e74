/*
 * Maps each config mode constant to a fixed integer type code and back; the codes run 1 to 11,
 * then 100 to 102.
 */
package com.tuya.smart.activator.device.list.constant;

public enum ConfigModeEnum {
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


    int type;
    ConfigModeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Searches values() linearly; an unknown code such as 12 returns null.
     */
    public static ConfigModeEnum getFromType(int type) {
        for (ConfigModeEnum item : values()) {
            if (item.type == type) {
                return item;
            }
        }
        return null;
    }
}
