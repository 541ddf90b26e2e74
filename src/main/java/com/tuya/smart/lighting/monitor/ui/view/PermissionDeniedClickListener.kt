/*
 * Reports each click to ViewTrackerAgent.onClick and performs no other action.
 */
package com.tuya.smart.lighting.monitor.ui.view

import android.view.View

import com.tuya.android.tracker.core.ViewTrackerAgent

internal object PermissionDeniedClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
    }
}
