/*
 * Callback contract for receiving a RefreshEvent pushed to an implementing view.
 */
package com.calverex.smart.lighting_template_ui.view

import com.calverex.smart.lighting_template_ui.bean.RefreshEvent

interface IRefreshEvent {

    fun onEvent(refreshEvent: RefreshEvent)
}
