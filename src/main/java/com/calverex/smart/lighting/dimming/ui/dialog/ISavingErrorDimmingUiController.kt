/*
 * Adds a failure view: an optional error message plus retry and close actions.
 */
package com.calverex.smart.lighting.dimming.ui.dialog

interface ISavingErrorDimmingUiController : ITerminalDimmingUiController {

    fun setRetryAction(retry: () -> Unit)

    fun showErrorMessage(message: CharSequence?)

    fun setCloseAction(close: () -> Unit)

}
