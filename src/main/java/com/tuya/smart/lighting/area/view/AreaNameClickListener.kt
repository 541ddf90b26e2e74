/*
 * Logs a tap on the fragment's area-name row and opens an input dialog prefilled with that row,
 * limited by the configured name lengths; the confirmed name goes to the view model.
 */
package com.tuya.smart.lighting.area.view

import android.view.View
import com.tuya.android.tracker.core.ViewTrackerAgent

internal class AreaNameClickListener(
    val fragment: AreaEditFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        ViewTrackerAgent.onClick(view)
        fragment.apply {
            // mTvAreaName must be set before a click, or !! throws; the length limits are null
            // while no validation config exists.
            showInputDialog(
                mTvAreaName!!.title,
                mTvAreaName!!.content,
                mAreaValidateConfig?.areaNameMax,
                mAreaValidateConfig?.areaNameMin
            ) { name: String ->
                viewModel.updateAreaInfo(mCurrentProjectId, mAreaId, name)
            }
        }

    }
}
