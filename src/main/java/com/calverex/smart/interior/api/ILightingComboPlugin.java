/*
 * Plugin contract whose single method returns the lighting combo object for callers to use.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.lighting.sdk.api.ILightingCombo;

public interface ILightingComboPlugin {

    /**
     * Lighting combo instance
     */
    ILightingCombo getLightingComboInstance();

}
