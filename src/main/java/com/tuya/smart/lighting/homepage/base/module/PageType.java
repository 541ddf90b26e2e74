package com.tuya.smart.lighting.homepage.base.module;

/**
 * The page a LightingDataModule serves; it selects which observers the module registers.
 */
public enum PageType {
    TYPE_HOMEPAGE,
    TYPE_AREA_CONTROL_LIST,
    TYPE_DEVICE_LIST,
    TYPE_AREA_DP_CONTROL_DIALOG
}
