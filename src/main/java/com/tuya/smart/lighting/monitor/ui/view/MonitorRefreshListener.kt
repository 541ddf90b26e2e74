/*
 * Handles pull-to-refresh for a MonitorUiController: with a network it reloads monitor data and,
 * if added, the energy chart, otherwise it ends the refresh at once.
 */
package com.tuya.smart.lighting.monitor.ui.view

import com.tuya.smart.android.common.utils.NetworkUtil
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener

internal class MonitorRefreshListener internal constructor(private val controller: MonitorUiController) :
    OnRefreshListener {
    override fun onRefresh() {
        if (NetworkUtil.isNetworkAvailable(controller.activity)) {
            controller.monitorView.requestMonitorInfo()
            if (controller.energyChartFragment.isAdded) {
                controller.energyChartFragment.refresh()
            }
            // Ends the refresh after 5000 ms if no response has stopped it earlier.
            controller.handler.postDelayed({ controller.stopRefresh() }, 5000)
        } else {
            controller.stopRefresh()
        }
    }
}
