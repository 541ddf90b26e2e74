/*
 * Gives the user account handle to the SDK's other parts.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaUser;

public interface ITuyaUserPlugin {
    ITuyaUser getUserInstance();
}
