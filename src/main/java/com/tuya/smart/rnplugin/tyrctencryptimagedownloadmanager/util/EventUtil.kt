/*
 * Emits a named event and its payload map to JavaScript listeners through React Native's
 * RCTDeviceEventEmitter module for the given context.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.util

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

object EventUtil {
    fun sendEvent(
        reactContext: ReactContext,
        eventName: String,
        params: WritableMap
    ) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }
}
