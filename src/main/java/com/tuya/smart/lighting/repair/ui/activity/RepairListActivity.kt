/*
 * Shows one project's repair tickets on two RepairListFragment pages, open tickets first and
 * completed ones second, in a ViewPager linked to a TabLayout. The project id comes from
 * startActivity as an extra and goes unchanged to both fragments. The fragment list and the title
 * list are given in matching order, open first and finished second.
 */
package com.tuya.smart.lighting.repair.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tuya.smart.lighting.baselib.base.LightingBaseActivity
import com.tuya.smart.lighting.repair.R
import com.tuya.smart.lighting.repair.ui.adapter.RepairListViewPagerAdapter
import com.tuya.smart.lighting.repair.ui.fragment.RepairListFragment

/**
 * Route lighting_repair: the project's repair tickets, open ones and finished ones on two pages.
 */
class RepairListActivity : LightingBaseActivity() {

    companion object {
        fun startActivity(context: Context, projectId: Long) {
            val intent = Intent(context, RepairListActivity::class.java)
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start the activity.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("project_id", projectId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_repair_list

    override fun initView() {
        initToolbar()
        setTitle(R.string.ty_lamp_repair_list_title)
        // -1 when the extra is missing; both fragments receive it as is.
        val projectId = intent.getLongExtra("project_id", -1L)
        val pager = findViewById<ViewPager>(R.id.vp_repair_list)
        pager.adapter = RepairListViewPagerAdapter(
            supportFragmentManager,
            listOf(
                RepairListFragment.newInstance(RepairListFragment.ORDER_OPEN, projectId),
                RepairListFragment.newInstance(RepairListFragment.ORDER_COMPLETED, projectId)
            ),
            listOf(getString(R.string.ty_lamp_repair_open), getString(R.string.ty_lamp_repair_finished))
        )
        // Creates one tab per page and keeps tab selection and swiping in step.
        findViewById<TabLayout>(R.id.tl_repair_list).setupWithViewPager(pager)
    }
}
