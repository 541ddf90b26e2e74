/*
 * Looks up the user plugin once, when the class loads, and returns its current user instance, or
 * null when no plugin is registered. IdentityCacheManager uses it to build its preference key.
 */
package com.tuya.smart.lighting.sdk.identity;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.sdk.api.ITuyaUser;

class IdentityUidCheckManager {

    private static final ITuyaUserPlugin mUserPlugin = PluginManager.service(ITuyaUserPlugin.class);

    public IdentityUidCheckManager() {
    }

    public static ITuyaUser getUserInstance() {
        return (mUserPlugin == null) ? null : mUserPlugin.getUserInstance();
    }
}
