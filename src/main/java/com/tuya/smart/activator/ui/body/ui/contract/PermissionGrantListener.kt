package com.tuya.smart.activator.ui.body.ui.contract

/**
 * What the Wi-Fi choose screen tells its fragments about location permission and Wi-Fi state.
 */
interface PermissionGrantListener {
    fun onNoPermissionTip(isShow: Boolean)

    fun onWifiConnect()

    fun onPermissionGrant()
}
