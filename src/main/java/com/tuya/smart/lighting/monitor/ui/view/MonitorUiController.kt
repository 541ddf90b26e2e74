/*
 * Builds and drives the monitoring tab: it inflates a root layout holding a pull-to-refresh
 * container and a separate content layout, wires clicks and the scroll-driven toolbar fade, and
 * hosts an energy chart fragment. Construction runs initRootView, initContentView and
 * initScrollView in that order, and initRootView asks the IMonitorView for data. The host calls
 * addContentView to put the content into the refresh layout, then pushes results in through
 * invalidate, updateSubentryEnergyRank, undateEnergyDevCount, updateEnergyCompare and
 * setProjectId. onTabEnter re-checks identity codes to show or hide the permission overlay and the
 * energy cards, then requests data again.
 */
package com.tuya.smart.lighting.monitor.ui.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.alibaba.fastjson.JSONArray
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.lighting.chart.fragment.EnergyChartFragment
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.utils.StatusBarUtil
import com.tuya.smart.lighting.monitor.ui.view.module.EnergySubentryView
import com.tuya.smart.lighting.monitor.ui.view.page.DeviceCategoriesActivity
import com.tuya.smart.lighting.monitor.ui.view.page.SubentryListChartActivity
import com.tuya.smart.lighting.monitor.ui.widget.GradientScrollView
import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import com.tuya.smart.uispecs.component.util.TypefaceUtil
import com.tuya.smart.utils.CommonUtil
import com.tuyasmart.stencil.base.activity.BaseActivity
import java.util.ArrayList

class MonitorUiController(var activity: Activity, val monitorView: IMonitorView) {
    companion object {
        var TAG: String = "MonitorUiController"
            private set
    }


    /**
     * Main-thread handler; invalidate clears every pending callback and message on it before
     * repainting.
     */
    internal val handler = Handler(Looper.getMainLooper())

    /**
     * Starts at 0 until setProjectId runs; the subentry "more" click reads it when clicked, not
     * when the listener is set.
     */
    private var projectId: Long = 0

    /**
     * Last colour applied to the title text; setToolbarColor compares against it to skip repeated
     * setTextColor calls while scrolling.
     */
    private var toolbarColor = 0

    private val layoutInflater: LayoutInflater by lazy {
        LayoutInflater.from(activity)
    }

    private val monitorRootView by lazy {
        // Inflated with no parent, so it is a detached tree until the host attaches it through
        // rootView.
        layoutInflater.inflate(R.layout.monitor_fragment_main, null)
    }
    private val allCountView: TextView by lazy {
        contentView.findViewById(R.id.tv_all_count) as TextView
    }
    private val onlineCountView: TextView by lazy {
        contentView.findViewById(R.id.tv_online_count) as TextView
    }
    private val offlineCountView: TextView by lazy {
        contentView.findViewById(R.id.tv_offline_count) as TextView
    }
    private val abnormalCountView: TextView by lazy {
        contentView.findViewById(R.id.tv_abnormal_count) as TextView
    }
    private val swipeLayout: SwipeToLoadLayout by lazy {
        monitorRootView.findViewById(R.id.swipe_layout_container) as SwipeToLoadLayout
    }
    private val contentView: View by lazy {
        // A separate tree from monitorRootView; the lookups below search this tree directly, so
        // they work before addContentView attaches it.
        layoutInflater.inflate(R.layout.monitor_fragment_content, null)
    }
    private val deviceCategoryView: LinearLayout by lazy {
        contentView.findViewById(R.id.ll_category) as LinearLayout
    }
    private val subentryPurposeView: EnergySubentryView by lazy {
        contentView.findViewById(R.id.esv_subentryPurpose) as EnergySubentryView
    }
    private val chartViewHolder: FrameLayout by lazy {
        contentView.findViewById(R.id.fl_holder) as FrameLayout
    }
    private val moreView: View by lazy {
        contentView.findViewById<View>(R.id.iv_more)
    }
    private val deviceEnergyView: View by lazy {
        contentView.findViewById<View>(R.id.cd_deviceEnergy)
    }
    private val emptyCategoryView: View by lazy {
        contentView.findViewById<View>(R.id.tv_empty_categories)
    }
    private val scrollView: GradientScrollView by lazy {
        contentView.findViewById(R.id.sv_content) as GradientScrollView
    }
    private val toolBarView: View by lazy {
        monitorRootView.findViewById<View>(R.id.tool_bar_layout)
    }
    private val permissionDeniedView: View by lazy {
        monitorRootView.findViewById<View>(R.id.rl_permission_denied)
    }
    private val titleTextView: TextView by lazy {
        monitorRootView.findViewById(R.id.toolbar_title) as TextView
    }
    private val energyDevCount: TextView by lazy {
        monitorRootView.findViewById(R.id.tv_energyDevCount) as TextView
    }
    private val cdEnergyClassify: CardView by lazy {
        monitorRootView.findViewById(R.id.cd_energy_classify) as CardView
    }

    private val cdDeviceEnergy: CardView by lazy {
        monitorRootView.findViewById(R.id.cd_deviceEnergy) as CardView
    }

    internal val energyChartFragment = EnergyChartFragment()

    val rootView: View
        get() = monitorRootView

    /**
     * Order matters: initRootView wires the refresh layout and triggers the first data request
     * before the content tree is set up.
     */
    init {
        initRootView()
        initContentView()
        chartViewHolder.setOnTouchListener(PassThroughTouchListener)
        initScrollView()
    }

    private fun initScrollView() {
        // Converted to pixels, so the fade distance matches the dimension resource on every screen
        // density.
        val dp100 = activity.resources.getDimension(R.dimen.dp_100)
        scrollView.setScrollViewListener(object : GradientScrollView.ScrollViewListener {
            override fun onScrollChanged(view: GradientScrollView?, x: Int, y: Int, oldX: Int, oldY: Int) {
                // Transparent at the top; with alpha 0, the RGB values have no visible effect.
                if (y <= 0) {
                    toolBarView.setBackgroundColor(Color.argb(0, 227, 29, 26))
                } else if (y > 0 && y <= dp100) {
                    // Fraction of the fade distance scrolled. Example: if dp100 is 300px, y = 150
                    // gives f = 0.5 and alpha 127 with white title text, and y = 200 gives f ≈
                    // 0.667, alpha 170 and black text.
                    val f = y.toFloat() / dp100.toFloat()
                    val alpha: Float = 255 * f

                    // The title switches from white to black once the background is more than half
                    // opaque.
                    if (f <= 0.5f) {
                        setToolbarColor(Color.WHITE)
                    } else {
                        setToolbarColor(Color.BLACK)
                    }
                    toolBarView.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
                } else {
                    toolBarView.setBackgroundColor(Color.argb(255, 255, 255, 255))
                }
            }
        })
    }

    fun setToolbarColor(color: Int) {
        if (toolbarColor == color) return
        toolbarColor = color
        titleTextView.setTextColor(toolbarColor)
    }

    fun initContentView() {

        // The chart fragment is attached only when the host is a BaseActivity; otherwise it stays
        // unadded and setProjectId will not refresh it. The commit is allowed after state saving,
        // so the transaction is not rejected if the activity state is already saved.
        if (activity is BaseActivity) {
            (activity as BaseActivity).supportFragmentManager.beginTransaction().replace(R.id.fl_holder, energyChartFragment).commitAllowingStateLoss()
        }

        subentryPurposeView.setTitleName(activity.resources.getString(R.string.ty_lamp_monitor_subentry_energy_rank))
        subentryPurposeView.setMoreClickListener(activity.resources.getString(R.string.ty_lamp_monitor_detail)) {
            // The -1L is passed as the second id argument for the list page.
            SubentryListChartActivity.startActivity(activity, projectId, -1L)
        }

        moreView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Nothing opens if no monitor info or category list has been loaded yet.
            val deviceCountMonitor = monitorView.getDeviceMonitorInfo()
            if (deviceCountMonitor != null && deviceCountMonitor.categoryList != null) {
                val intent = Intent(activity, DeviceCategoriesActivity::class.java)
                // The full category list is passed as a JSON string extra, not just the four
                // categories shown here.
                intent.putExtra("device_categories", JSONArray.toJSONString(deviceCountMonitor.categoryList))
                activity.startActivity(intent)
            }
        }
        deviceEnergyView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            activity.startActivity(Intent(activity,DeviceEnergyActivity::class.java))
        }
    }

    private fun initRootView() {
        // 1000 ms delay before the refresh completes.
        swipeLayout.setRefreshCompleteDelayDuration(1000)
        // Pull-to-refresh is delegated to a listener that holds this controller.
        swipeLayout.setOnRefreshListener(MonitorRefreshListener(this))

        monitorView.requestMonitorInfo()

        permissionDeniedView.setOnClickListener(PermissionDeniedClickListener)

        if (StatusBarUtil.isHomeSupportImmersiveStatusBar(activity)) {
            // With an immersive status bar the toolbar draws under the status bar, so it is pushed
            // down by the status bar height.
            toolBarView.setPadding(0, CommonUtil.getStatusBarHeight(activity), 0, 0)
        }

        setToolbarColor(toolbarColor)
    }

    fun stopRefresh() {
        swipeLayout.setRefreshing(false)
    }

    /**
     * 添加content view
     */
    fun addContentView() {
        L.d(TAG, "addContentView")
        // Removing first keeps repeated calls from adding a view that already has a parent, which
        // addView rejects; removing a view that is not a child changes nothing.
        swipeLayout.removeView(contentView)
        swipeLayout.addView(contentView)
        // Registers the content as the refresh layout's target view.
        swipeLayout.targetView = contentView
    }

    /**
     * 刷新图形显示
     */
    fun invalidate(deviceCountMonitor: DeviceCountMonitor) {
        // Clears every pending task on the handler so that none of them runs after the new data is
        // shown.
        handler.removeCallbacksAndMessages(null)
        allCountView.text = deviceCountMonitor.totalCount.toString()
        // Each count gets the numeric font when it is set.
        allCountView.typeface = TypefaceUtil.getNumberFont(activity)
        onlineCountView.text = deviceCountMonitor.onlineCount.toString()
        onlineCountView.typeface = TypefaceUtil.getNumberFont(activity)
        offlineCountView.text = deviceCountMonitor.offlineCount.toString()
        offlineCountView.typeface = TypefaceUtil.getNumberFont(activity)
        abnormalCountView.text = deviceCountMonitor.abnormalCount.toString()
        abnormalCountView.typeface = TypefaceUtil.getNumberFont(activity)
        makeDeviceCategoryViews(deviceCountMonitor)
    }


    fun updateSubentryEnergyRank(list: ArrayList<EnergyRankBean>) {
        subentryPurposeView.setListData(true, list)
    }

    fun undateEnergyDevCount(count: Int) {
        energyDevCount.text = count.toString()
        energyDevCount.typeface = TypefaceUtil.getNumberFont(activity)
    }

    fun updateEnergyCompare(bean: EnergyAreaDetailBean) {
        energyChartFragment.updateCompareView(bean)
    }

    fun setProjectId(projectId: Long) {
        L.i(TAG, "projectId:" + projectId)
        this.projectId = projectId
        // The fragment always receives the id; it reloads only once it is attached, otherwise it
        // just keeps the value.
        energyChartFragment.setProjectId(projectId)
        if (energyChartFragment.isAdded) {
            energyChartFragment.refresh()
        }
    }

    /**
     * 刷新设备种类
     */
    private fun makeDeviceCategoryViews(deviceCountMonitor: DeviceCountMonitor) {
        // Old category cells are cleared first, so repeated invalidate calls do not stack rows.
        deviceCategoryView.removeAllViews()
        // A null or empty list hides "more" and shows the empty placeholder instead of the row.
        if (deviceCountMonitor.categoryList == null || deviceCountMonitor.categoryList?.size == 0) {
            moreView.visibility = View.GONE
            emptyCategoryView.visibility = View.VISIBLE
            return
        }
        emptyCategoryView.visibility = View.GONE
        // "More" appears only when there are categories beyond the four cells shown.
        moreView.visibility = if (deviceCountMonitor.categoryList!!.size > 4) View.VISIBLE else View.GONE
        // Exactly four equal-weight cells are always added. Example: with 2 categories, cells 0
        // and 1 are filled and cells 2 and 3 stay blank, so the filled cells keep a quarter width
        // each.
        for (index in 0..3) {
            // Zero width with weight 1 splits the row's width evenly among the cells.
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.weight = 1f
            val categoryView = layoutInflater.inflate(R.layout.monitor_device_category_item, null)
            val icon = categoryView.findViewById<SimpleDraweeView>(R.id.iv_icon)
            val name = categoryView.findViewById<TextView>(R.id.tv_name)
            val amount = categoryView.findViewById<TextView>(R.id.tv_count)
            categoryView.layoutParams = params
            // Cells past the end of the list keep the layout's default content.
            if (index <= deviceCountMonitor.categoryList!!.size - 1) {
                val deviceCategory = deviceCountMonitor.categoryList!![index]
                icon.setImageURI(deviceCategory.iconUrl)
                name.text = deviceCategory.name
                amount.text = deviceCategory.amount.toString()
            }
            deviceCategoryView.addView(categoryView)
        }
    }

    fun onTabEnter() {
        // Without the "device_monitor" code, the permission overlay is shown over the tab.
        val isContainsCode = IdentityCacheManager.getInstance().isContainsCode("device_monitor")
        permissionDeniedView.visibility = if (isContainsCode) View.GONE else View.VISIBLE
        if (!isContainsCode && StatusBarUtil.isHomeSupportImmersiveStatusBar(activity)) {
            // The overlay gets the same status bar padding as the toolbar, so its content clears
            // the status bar.
            permissionDeniedView.setPadding(0, CommonUtil.getStatusBarHeight(activity), 0, 0)
        }

        // The "energyManage" code controls both energy cards together.
        if (IdentityCacheManager.getInstance().isContainsCode("energyManage")) {
            cdEnergyClassify.visibility = View.VISIBLE
            cdDeviceEnergy.visibility = View.VISIBLE
        } else {
            cdEnergyClassify.visibility = View.GONE
            cdDeviceEnergy.visibility = View.GONE
        }

        // Data is requested on every tab entry, as well as once during construction.
        monitorView.requestMonitorInfo()
    }
}
