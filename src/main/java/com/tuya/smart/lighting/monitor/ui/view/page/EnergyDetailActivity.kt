/*
 * Shows the energy detail screen for one project. The companion's startActivity puts the project
 * id into the intent, and initView reads it back. initView then builds the pager adapter with a
 * flag set by whether the cached identity holds the "energyManage" code. In that case it also
 * shows the tab indicator. The indicator is linked to the pager only after the adapter is set.
 */
package com.tuya.smart.lighting.monitor.ui.view.page

import android.content.Context
import android.content.Intent
import android.view.View

import com.tuya.smart.lighting.baselib.base.LightingBaseActivity
import com.tuya.smart.lighting.baselib.util.getResource
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.adapter.EnergyDetailVPAdater
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import kotlinx.android.synthetic.main.monitor_activity_energy_detail.*

/**
 * @description :能耗详情页
 */
class EnergyDetailActivity : LightingBaseActivity() {
    private lateinit var mAdapter: EnergyDetailVPAdater
    // Stays -1 when the intent has no "projectId" extra, and is passed to the adapter unchanged.
    private var mProjectId: Long = -1
    override fun getLayoutId(): Int = R.layout.monitor_activity_energy_detail
    override fun initView() {
        super.initView()
        initAppBar()
        mProjectId = intent.getLongExtra("projectId", -1)
        // Up to two pages on each side of the visible one are kept instead of rebuilt on swipe.
        vp_viewPage.offscreenPageLimit = 2
        // The same check picks both the adapter's last argument and whether the indicator is
        // shown, so the two always agree.
        if (IdentityCacheManager.getInstance().isContainsCode("energyManage")) {
            mAdapter = EnergyDetailVPAdater(this, mProjectId, supportFragmentManager, true)
            pb_scene.visibility = View.VISIBLE
        } else {
            mAdapter = EnergyDetailVPAdater(this, mProjectId, supportFragmentManager, false)
            pb_scene.visibility = View.GONE
        }
        vp_viewPage.adapter = mAdapter
        // Called after the adapter is assigned so the indicator is built from the adapter's pages.
        pb_scene.setViewPager(vp_viewPage)
    }

    fun initAppBar() {
        initToolbar()
        title = getResource().getString(R.string.ty_lamp_monitor_energy_detail)
    }

    companion object {
        /**
         * The "projectId" key must match the one read in initView.
         */
        fun startActivity(context: Context, projectId: Long) {
            val intent = Intent(context, EnergyDetailActivity::class.java)
            intent.putExtra("projectId", projectId)
            context.startActivity(intent)
        }
    }
}
