/*
 * Adds a success view: an optional title and message plus a done action.
 */
package com.calverex.smart.lighting.dimming.ui.dialog

interface ISavingSuccessDimmingUiController : ITerminalDimmingUiController {

    fun showSuccessMessage(title: CharSequence?, message: CharSequence?)

    fun setDoneAction(done: () -> Unit)

}
