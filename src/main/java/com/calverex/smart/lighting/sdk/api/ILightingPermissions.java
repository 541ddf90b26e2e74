/*
 * Toggles whether permissions are enabled, replaces the permission string set, or clears it.
 */
package com.calverex.smart.lighting.sdk.api;

import java.util.HashSet;

public interface ILightingPermissions {
    void setPermissionsEnabled(boolean isEnabled);
    void setPermissions(HashSet<String> permissions);
    void clearPermissions();
}
