/*
 * Declares one callback that receives the dimming mode and its bean when dimming is reported
 * complete.
 */
package com.calverex.smart.lighting.dimming.api.interf

import com.calverex.smart.lighting.dimming.api.bean.TerminalDimmingBean
import com.calverex.smart.lighting.dimming.api.bean.TerminalDimmingMode

interface TerminalDimmingCallback {

    fun onDimmingCompleted(mode: TerminalDimmingMode, dimmingBean: TerminalDimmingBean)

}
