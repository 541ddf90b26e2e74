/*
 * Plugin contract that hands out the lighting combination manager.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.api.ILightingCombo;

public interface ILightingComboPlugin {

    //组合管理
    ILightingCombo getLightingComboInstance();
}
