package com.calverex.smart.sdk.enums;

/**
 * How a Matter device reaches its network, from its network commissioning feature map (bit 0
 * Wi-Fi, bit 1 Thread, bit 2 Ethernet).
 */
public enum MatterDeviceTypeEnum {
    UNKNOWN,
    WIFI,
    THREAD,
    ETHERNET;

    public static MatterDeviceTypeEnum to(int featureMap) {
        if ((featureMap & 1) != 0) {
            return WIFI;
        }
        if ((featureMap & 2) != 0) {
            return THREAD;
        }
        if ((featureMap & 4) != 0) {
            return ETHERNET;
        }
        return UNKNOWN;
    }
}
