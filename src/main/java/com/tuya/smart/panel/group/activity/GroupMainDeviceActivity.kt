/*
 * Lists the devices of one category in an area so the user can pick the main device of a new group
 * pack, loading further pages on scroll. initView reads the area id and category from the intent
 * and passes them to the view model. initObserve then starts a refresh and wires four LiveData
 * streams: item status, error toasts, view-state codes and device pages. Reaching the end of the
 * list asks for the next page. Tapping an online device opens the device list with that device id.
 */
package com.tuya.smart.panel.group.activity

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.panel.R
import com.tuya.smart.panel.group.adapter.MainDeviceAdapter
import com.tuya.smart.panel.group.viewmodel.GroupMainDeviceViewModel
import com.tuya.smart.sdk.bean.GroupDeviceBean
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager
import com.tuya.smart.utils.ToastUtil
import com.tuyasmart.stencil.base.activity.BaseActivity

/**
 * @Description 展示产品分类下的设备列表，用于选择添加套装设备的主设备
 */
class GroupMainDeviceActivity : BaseActivity() {

    private val viewModel: GroupMainDeviceViewModel by lazy {
        ViewModelProvider(this).get(GroupMainDeviceViewModel::class.java)
    }

    private val mAdapter: MainDeviceAdapter by lazy { MainDeviceAdapter(this) }

    private val groupEmptyView: Group by lazy {
        findViewById(R.id.group_view)
    }

    private val rvDevice: RecyclerView by lazy {
        findViewById(R.id.rv_device)
    }

    private var areaId: Long? = null

    private var topCategory: String? = null

    companion object {
        const val TAG = "GroupMainDeviceActivity"
        /**
         * These are the codes the viewStatus stream emits. EMPTY clears the list and shows the
         * placeholder, END only reports that there is no more data, and RESET hides the
         * placeholder.
         */
        const val VIEW_EMPTY = 1
        const val VIEW_END = 2
        const val VIEW_RESET = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.panel_activity_group_select_device_type)
        initToolbar()
        initView()
        initAdapter()
        initObserve()
    }

    private fun initView() {
        setTitle(R.string.cl_add_new_group)
        setDisplayLeftFirstIcon {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
        // A missing area extra reads as 0, which counts as absent below just like an empty
        // category; in that case the view model gets no base info.
        areaId = intent.getLongExtra("extra_area_id", 0)
        topCategory = intent.getStringExtra("extra_top_category")
        if (areaId == null || areaId == 0L || topCategory.isNullOrEmpty()) {
            return
        }
        viewModel.setBaseInfo(areaId!!, topCategory)
    }

    private fun initObserve() {
        ProgressUtils.showLoadingViewFullPage(this)
        viewModel.refreshList()
        viewModel.deviceStatus.observe(this, Observer {
            mAdapter.notifyItemDataChange(it)
        })
        viewModel.errorMsg.observe(this, Observer {
            ProgressUtils.hideLoadingViewFullPage()
            ToastUtil.shortToast(this, it)
        })
        viewModel.viewStatus.observe(this, Observer {
            // Every view-state code ends the loading overlay, including codes other than the three
            // handled.
            ProgressUtils.hideLoadingViewFullPage()
            when (it) {
                VIEW_EMPTY -> {
                    mAdapter.updateDataSource(arrayListOf())
                    groupEmptyView.visibility = View.VISIBLE
                }
                VIEW_END -> {
                    ToastUtil.shortToast(this, getString(R.string.ty_no_data))
                }
                VIEW_RESET -> {
                    groupEmptyView.visibility = View.GONE
                }
            }
        })
        viewModel.groupDeviceList.observe(this, Observer {
            ProgressUtils.hideLoadingViewFullPage()
            // The pair's first value marks a fresh list: true replaces the adapter data, false
            // appends the next page.
            if (it.first) {
                mAdapter.updateDataSource(it.second)
            } else {
                mAdapter.addMoreData(it.second)
            }
        })
    }

    private fun initAdapter() {
        rvDevice.layoutManager = WrapContentLinearLayoutManager(this)
        rvDevice.adapter = mAdapter
        rvDevice.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val lastVisibleItem: Int = layoutManager.findLastVisibleItemPosition()
                        // Paging fires only when scrolling stops with the final row visible and at
                        // least limit items loaded. With limit 20 and 20 items, last index 19
                        // gives 19 + 1 == 20, so the next page loads; 12 items never trigger it.
                        if (lastVisibleItem + 1 == mAdapter.itemCount && mAdapter.itemCount >= viewModel.limit) {
                            viewModel.loadMoreData()
                        }
                    }
                }
            }
        })
        mAdapter.setOnItemClickListener(object : MainDeviceAdapter.OnItemClickListener {
            override fun onItemClickListener(groupDeviceBean: GroupDeviceBean) {
                // Offline devices cannot be chosen as the main device; taps on them do nothing.
                if (!groupDeviceBean.isOnline) {
                    return
                }
                // areaId is never null after initView, but a missing category still blocks
                // navigation here.
                if (areaId == null || topCategory.isNullOrEmpty())
                    return

                // The tapped device id goes along as the main device, unlike the category screen's
                // "zm" route, which passes null.
                GroupDeviceListActivity.startAddGroupPack(
                    this@GroupMainDeviceActivity,
                    areaId!!,
                    topCategory,
                    groupDeviceBean.devId
                )
            }
        })
    }

    override fun getPageName(): String {
        return TAG
    }

}
