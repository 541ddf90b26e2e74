/*
 * Hosts a two-page ViewPager for picking scene action targets: one SceneDevicesAndGroupFragment
 * per page, with type 1 and type 3, both scoped to the area and scene ids read from the launching
 * Intent. onCreate registers with the SDK event bus, builds the views in initView, then fills the
 * pager in initData; onDestroy unregisters. Page swipes blend two drawable colours by the scroll
 * offset, and each page selection tells the landing fragment to clear its checked items. A
 * ScenePageCloseModel posted on the bus finishes the activity.
 */
package com.tuya.smart.scene.action.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.scene.R
import com.tuya.smart.scene.action.adapter.SceneDeviceGroupAdapter
import com.tuya.smart.scene.action.fragment.SceneDevicesAndGroupFragment
import com.tuya.smart.scene.action.presenter.DevicesAndGroupPresenter
import com.tuya.smart.scene.base.event.model.ScenePageCloseModel
import com.tuya.smart.scene.utils.ColorCalculateUtils
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.tab.PagerTab
import com.tuyasmart.stencil.base.activity.BaseActivity

class DevicesAndGroupActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {
    private lateinit var mViewPager: ViewPager
    private var adapter: SceneDeviceGroupAdapter? = null
    private val dates = ArrayList<Fragment>()
    private var areaId: String? = null
    private lateinit var deviceAndGroupPresenter: DevicesAndGroupPresenter
    private var sceneId: String? = null
    /**
     * Replaced in initData with the primary_button_select_color resource; initView runs before
     * that, so it still sees this initial value.
     */
    private var startColor = -0xd5a114
    private var devicesDrawable: GradientDrawable? = null
    private var groupsDrawable: GradientDrawable? = null

    override fun getPageName(): String {
        return DevicesAndGroupActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_devices_and_group)
        // Registering lets onEvent receive ScenePageCloseModel; it is paired with the unregister
        // in onDestroy.
        TuyaSdk.getEventBus().register(this)
        areaId = getIntent().getStringExtra("areaId")
        sceneId = getIntent().getStringExtra("extra_scene_id")
        // initView must run first because it assigns the lateinit mViewPager that initData gives
        // to the adapter and the PagerTab; reading it earlier throws
        // UninitializedPropertyAccessException.
        initView()
        initData()
    }

    private fun initData() {
        // The !! throws NullPointerException when the Intent carries no areaId extra, so callers
        // must supply one.
        deviceAndGroupPresenter = DevicesAndGroupPresenter(this, areaId!!)
        // Clearing first means a repeated call rebuilds the same two pages instead of appending
        // two more.
        dates.clear()
        // 1: devices tab, 3: groups tab
        dates.add(SceneDevicesAndGroupFragment.newInstance(areaId, sceneId, 1))
        dates.add(SceneDevicesAndGroupFragment.newInstance(areaId, sceneId, 3))
        adapter = SceneDeviceGroupAdapter(getSupportFragmentManager(), dates, this)
        mViewPager.setAdapter(adapter)
        startColor = ContextCompat.getColor(this, R.color.primary_button_select_color)
        val tab = findViewById<PagerTab>(R.id.pb_scene)
        tab.setViewPager(mViewPager)
        setTitle(getString(R.string.cl_scene_exe_task_add))
    }

    private fun initView() {
        initToolbar()
        setDisplayLeftFirstIcon(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                finishActivity()
            }
        })
        var toolbar = getToolBar()
        var v = toolbar.parent as View
        v.setBackgroundColor(resources.getColor(R.color.white))
        mViewPager = findViewById<ViewPager>(R.id.scene_device_group_vp)
        mViewPager.addOnPageChangeListener(this)
        devicesDrawable?.setColor(startColor)
        groupsDrawable?.setColor(Color.WHITE)

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // caculateColor gets (startColor, white, offset) for devices and the reverse order for
        // groups, so the two drawables move in opposite directions as positionOffset runs from 0
        // to 1. A null drawable skips its update through the safe call.
        if (position % 2 == 0) {
            var color = ColorCalculateUtils.caculateColor(startColor, Color.WHITE,
                    positionOffset)
            devicesDrawable?.setColor(color)
            color = ColorCalculateUtils.caculateColor(Color.WHITE,
                    startColor, positionOffset)
            groupsDrawable?.setColor(color)
        }
    }

    override fun onPageSelected(position: Int) {
        // Every page is a SceneDevicesAndGroupFragment, so the cast holds; onTabClick resets the
        // selection of the page just shown.
        if (dates.isNotEmpty() && dates.size >= position) {
            val fragment = dates[position] as SceneDevicesAndGroupFragment
            fragment.onTabClick()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
    }

    /**
     * Runs for each ScenePageCloseModel posted on the bus while this activity is registered, and
     * closes the page.
     */
    fun onEvent(model: ScenePageCloseModel) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }

}
