/*
 * Abstract base whose single required callback receives the Activity when devices are ready.
 */
package com.tuya.smart.homepage.trigger.api.listener

import android.app.Activity

abstract class DevicesListener {

    abstract fun onDevicesReady(activity: Activity)

}
