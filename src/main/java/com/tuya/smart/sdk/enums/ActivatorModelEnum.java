package com.tuya.smart.sdk.enums;

/**
 * How a Wi-Fi device learns the network: EZ (the phone broadcasts it) or AP (the phone joins the
 * device's hotspot).
 */
public enum ActivatorModelEnum {
    TY_EZ,
    TY_AP
}
