/*
 * Adds a HomeBean-carrying devices-ready callback that subclasses must implement, and makes the
 * inherited one-argument callback an optional no-op.
 */
package com.tuya.smart.homepage.trigger.api.listener

import android.app.Activity

import com.tuya.smart.home.sdk.bean.HomeBean

/**
 * @description: extend devices listener
 *
 */
abstract class DevicesListenerEx : DevicesListener() {

    abstract fun onDevicesReady(activity: Activity, homeBean: HomeBean)

    override fun onDevicesReady(activity: Activity) {}

    /**
     * Runs the HomeBean overload first, then the plain one.
     */
    fun onDeviceReadyEx(activity: Activity, homeBean: HomeBean) {
        onDevicesReady(activity, homeBean)
        onDevicesReady(activity)
    }

}
