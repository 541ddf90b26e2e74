/*
 * Plugin contract for users: one getter returns the current user object, and the other returns the
 * manager for user information.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.lighting.sdk.api.ILightingUser;
import com.calverex.smart.lighting.sdk.api.ILightingUserInfoManager;

public interface IThingLightingUserPlugin {

    /**
     * Current user model
     */
    ILightingUser getUserInstance();

    /**
     * User model
     */
    ILightingUserInfoManager getUserInfoManager();
}
