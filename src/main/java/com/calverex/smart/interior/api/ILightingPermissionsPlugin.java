/*
 * Plugin contract with one getter that supplies the user permissions object for lighting.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.lighting.sdk.api.ILightingPermissions;

public interface ILightingPermissionsPlugin {
    ILightingPermissions getUserPermissions();
}
