/*
 * Declares the dialogs a terminal dimming screen can request: a confirmation with confirm and
 * cancel callbacks, saving progress with an optional title and message, error-device lists, a tip
 * with an action, and dismissal. How each dialog is drawn is left to the implementer.
 */
package com.calverex.smart.lighting.dimming.api.interf

import com.calverex.smart.lighting.dimming.api.bean.ErrorDeviceInfo

interface ITerminalDimmingDialog {

    fun showConfirmDialog(
        message: String,
        confirmAction: () -> Unit,
        cancelAction: () -> Unit,
    )

    fun showSavingProgress(progress: Int, title: CharSequence?, message: CharSequence?)

    fun showErrorDevices(errorDevices: MutableList<ErrorDeviceInfo>)

    /**
     * Unlike showErrorDevices, the caller also passes what happens when one device is picked and
     * when the selection is cleared.
     */
    fun showSelectableErrorDevices(
        errorDevices: MutableList<ErrorDeviceInfo>,
        select: (ErrorDeviceInfo) -> Unit,
        clear: () -> Unit,
    )

    fun showErrorDevice(errorDevice: ErrorDeviceInfo)

    fun dismissDialog()

    fun showTipDialog(title: CharSequence?, message: CharSequence?, action: () -> Unit)

}
