/*
 * Answers whether location, Bluetooth and Wi-Fi are ready before scanning, by reading the current
 * system and permission state on each call through the given Context.
 */
package com.tuya.smart.activator.bluescan.ui.presenter

import android.Manifest
import android.content.Context

import com.tuya.smart.activator.ui.kit.extension.hasPermission
import com.tuya.smart.activator.ui.kit.utils.BluetoothUtils
import com.tuya.smart.activator.ui.kit.utils.NetUtil
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil

class PrePermissionPresenter(val mContext: Context) {

    fun isLocationAvailable(): Boolean {
        // Both checks must pass: system location must be on and fine-location permission granted,
        // so a granted permission with location off still gives false.
        return PermissionUtil.checkSystemGPSLocation(mContext) && mContext.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun isBluetoothAvailable(): Boolean {
        return BluetoothUtils.isBluetoothEnabled()
    }

    fun isWifiConnected(): Boolean {
        // True only while a Wi-Fi connection exists and Wi-Fi is not reported disabled.
        return NetUtil.isWifiConnected(mContext) && !NetUtil.isWifiDisabled(mContext)
    }

    fun requestLocationPermission() {
    }

    fun requestBlueToothPermission() {
    }

    fun onRequestPermissionResult() {

    }

}
