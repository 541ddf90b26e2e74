package com.tuya.smart.lighting.homepage.base.module;

/**
 * Called once the required permissions have been granted.
 */
public interface IPermissionsBack {
    /**
     * Obtain permission success callback
     */
    void getPermissionSuccess();

}
