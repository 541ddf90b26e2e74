/*
 * Handles a click on the project address row of ProjectSettingActivity, and does nothing until a
 * project is loaded. When projectType is 0 the address is edited as free text in the owner's input
 * dialog, bounded by the optional address max and min. Otherwise RegionListActivity is opened for
 * a result with the current region id and address.
 */
package com.tuya.smart.lighting.project.view

import android.view.View
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.baselib.util.res2String
import com.tuya.smart.lighting.project.R

internal class ProjectAddressClickListener(private val owner: ProjectSettingActivity) : View.OnClickListener {
    override fun onClick(clickView: View?) {
        ViewTrackerAgent.onClick(clickView)
        if (owner.mCurrentProjectBiz == null) return
        val projectBizBean = owner.mCurrentProjectBiz!!
        if (projectBizBean.projectType == 0) {
            // The dialog's callback passes the entered text to the view model, which updates the
            // project's full address.
            owner.showInputDialog(res2String(R.string.cl_project_address), owner.itemProjectAddress!!.content, owner.projectValidationBizBean?.addressMax, owner.projectValidationBizBean?.addressMin) {
                //更新项目地址
                owner.viewModel.onProjectFullAddressChange(it)
            }
        } else {
            RegionListActivity.startActivityForResult(owner, owner.mCurrentProjectBiz!!.regionLocationId, owner.mCurrentProjectBiz!!.address, RC_REGION_LIST)
        }
    }

    companion object {
        /**
         * Request code that the owner must match when it reads the region picker's result.
         */
        private const val RC_REGION_LIST = 1
    }
}
