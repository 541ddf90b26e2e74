/*
 * Adds progress reporting, with an optional title and message, to a content view.
 */
package com.calverex.smart.lighting.dimming.ui.dialog

interface ISavingDimmingUiController : ITerminalDimmingUiController {

    fun updateSavingProgress(progress: Int, title: CharSequence?, message: CharSequence?)

}
