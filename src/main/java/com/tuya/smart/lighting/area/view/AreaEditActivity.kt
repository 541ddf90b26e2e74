/*
 * Hosts a stack of AreaEditFragment pages, one per area level, inside the frame_layout container.
 * initData opens the first level from the intent's area id, and each startSubArea call pushes one
 * more level onto the back stack. Back navigation pops one level at a time, while the close icon
 * ends the whole screen. Activity results are forwarded to every attached fragment.
 */
package com.tuya.smart.lighting.area.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.area.R
import com.tuya.smart.lighting.area.view.api.IAreaEditActivityView
import com.tuya.smart.lighting.baselib.base.LightingBaseActivity

class AreaEditActivity : LightingBaseActivity(), IAreaEditActivityView {

    /**
     * Read once on first use; defaults to 0 when the intent has no such extra.
     */
    private val mAreaId: Long by lazy {
        intent.getLongExtra("current_area_id", 0L)
    }

    override fun initToolBar() {
        super.initToolBar()
        title = getString(R.string.cl_area_edit_nav_title)
        mToolBar?.navigationIcon = ContextCompat.getDrawable(this, R.drawable.lighting_ic_arrow_back)
        //设置关闭按钮
        setDisplayRightIconFirst(R.drawable.lighting_project_close_icon, View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        })

        // Goes back one level through onBackPressed instead of finishing directly.
        mToolBar?.setNavigationOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_area_edit

    companion object {
        fun startActivity(context: Context, projectId: Long, areaId: Long) {
            // A non-Activity context starts nothing, so the call does nothing in that case.
            if (context is Activity) {
                val intent = Intent(context, AreaEditActivity::class.java)
                intent.putExtra("project_id", projectId)
                intent.putExtra("current_area_id", areaId)
                context.startActivity(intent)
            }
        }
    }


    override fun initData() {
        // startSubArea forces mCurrentProjectId with !!, so it must be present before any fragment
        // is created.
        if (mCurrentProjectId == null) {
            finish()
            return
        }
        startSubArea(mAreaId)
    }

    override fun startSubArea(areaId: Long) {
        val fm = supportFragmentManager

        val factory = fm.fragmentFactory
        // Uses whatever FragmentFactory is set on this manager, so a custom factory can decide how
        // the fragment is built.
        val fragment = factory.instantiate(classLoader, AreaEditFragment::class.java.name)
        val bundle = Bundle()
        bundle.putLong("current_area_id", areaId)
        bundle.putLong("project_id", mCurrentProjectId!!)
        fragment.arguments = bundle


        // Example: opening area 5 and then its child 9 leaves back-stack entries named "5" and
        // "9". The last two animations play when an entry is popped.
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .add(R.id.frame_layout, fragment)
                .addToBackStack(areaId.toString())
                .commit()
    }

    override fun backToParentArea() {
        onBackPressed()
    }

    /**
     * Opens area management for the current project, then closes this editor; with no project id
     * it only finishes.
     */
    fun addParentAreaResult() {
        mCurrentProjectId?.apply {
            AreaManageActivity.startActivity(this@AreaEditActivity, this)
        }
        finish()
    }

    /**
     * 区域编辑分级展示
     */
    override fun onBackPressed() {
        val fm = supportFragmentManager

        // With one fragment or none left, popping would leave the frame empty, so the activity
        // finishes instead.
        if (fm.fragments.size <= 1) {
            finish()
        } else {
            fm.popBackStack()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fm = supportFragmentManager
        val fragmentList: MutableList<Fragment> = fm.fragments
        // Every fragment gets the same result, so each one has to ignore request codes it did not
        // issue.
        for (f in fragmentList) {
            f.onActivityResult(requestCode, resultCode, data)
        }
    }

}
