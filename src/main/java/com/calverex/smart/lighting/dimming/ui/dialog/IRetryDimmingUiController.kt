/*
 * Adds retry handling to a content view: callers register per-device and retry-all actions, then
 * show one or many failed devices, or replace the listed ones.
 */
package com.calverex.smart.lighting.dimming.ui.dialog

import com.calverex.smart.lighting.dimming.api.bean.ErrorDeviceInfo

interface IRetryDimmingUiController : ITerminalDimmingUiController {

    fun setRetryDeviceAction(retry: (ErrorDeviceInfo) -> Unit)

    fun showRetryDevices(checkableDevices: MutableList<ErrorDeviceInfo>)

    fun showRetryDevice(errorDevice: ErrorDeviceInfo)

    fun setRetryAllAction(retry: () -> Unit)

    fun updateRetryDevices(retryDevices: MutableList<ErrorDeviceInfo>)

}
