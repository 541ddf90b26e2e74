/*
 * Base contract for the dimming UI controllers: each exposes an Android View as its content.
 */
package com.calverex.smart.lighting.dimming.ui.dialog

import android.view.View

interface ITerminalDimmingUiController {

    val contentView: View

}
