/*
 * Concrete DevicesListener whose device-ready callback is empty, so it can be instantiated
 * directly.
 */
package com.tuya.smart.homepage.trigger.api.impl

import android.app.Activity

import com.tuya.smart.homepage.trigger.api.listener.DevicesListener

class DefaultDevicesListener : DevicesListener() {

    override fun onDevicesReady(activity: Activity) {
    }

}
