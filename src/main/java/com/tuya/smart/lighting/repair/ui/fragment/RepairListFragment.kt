/*
 * Shows one project's repair orders of one type (open or completed) in a pull-to-refresh list.
 * newInstance stores the type and project id in the arguments. onResume and a pull gesture ask the
 * view model to reload, and scrolling to the end of a list of at least 20 rows asks it for more.
 * Three LiveData streams drive the screen: listResponse replaces or appends rows, errorMsg shows a
 * toast, and viewStatus toggles the empty view or reports the end of the data. Each stream stops
 * the refresh spinner. Tapping an order opens its detail screen.
 */
package com.tuya.smart.lighting.repair.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.tuya.smart.lighting.baselib.base.LightingBaseFragment
import com.tuya.smart.lighting.repair.R
import com.tuya.smart.lighting.repair.ui.activity.RepairOrderDetailActivity
import com.tuya.smart.lighting.repair.ui.adapter.RepairListAdapter
import com.tuya.smart.lighting.repair.viewmodel.RepairListViewModel
import com.tuya.smart.utils.ToastUtil

class RepairListFragment : LightingBaseFragment(){

    /**
     * These lookups use view!!, so they must be read only while the view exists; each read
     * looks up the current view.
     */
    private val rvRepairList: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rv_repair_list)
    private val refreshLayout: SwipeRefreshLayout get() = view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
    private val ivEmptyView: TextView get() = view!!.findViewById<TextView>(R.id.iv_empty_view)
    private val mAdapter by lazy { RepairListAdapter() }
    /**
     * Falls back to ORDER_OPEN when the fragment has no arguments or the key is absent.
     */
    private val mCurrentOrderType by lazy { arguments?.getInt(ARG_ORDER_TYPE, ORDER_OPEN) ?: ORDER_OPEN }
    /**
     * Null only when there are no arguments at all; a bundle without the key gives 0 from getLong.
     */
    private val mProjectId by lazy { arguments?.getLong("project_id") }
    private val viewModel by lazy { ViewModelProvider(this).get(RepairListViewModel::class.java) }

    companion object {

        const val ARG_ORDER_TYPE = "repair_status_type"
        // 表示生成未完结的工单
        const val ORDER_OPEN = 1
        // 表示生成已完结的工单
        const val ORDER_COMPLETED = 2

        /**
         * Codes observed from viewModel.viewStatus and handled in initData.
         */
        const val VIEW_EMPTY = 1
        const val VIEW_END = 2
        const val VIEW_RESET = 3

        fun newInstance(
            type: Int,
            projectId: Long
        ): RepairListFragment {
            val fragment = RepairListFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_ORDER_TYPE, type)
            bundle.putLong("project_id", projectId)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getPageName(): String = this::class.java.simpleName

    override fun getLayoutId(): Int = R.layout.repair_list_fragment

    override fun initView() {
        initAdapter()
    }

    /**
     * Reads views through view!!, so this must run only after the view exists.
     */
    private fun initAdapter() {
        rvRepairList.layoutManager = LinearLayoutManager(context)
        rvRepairList.adapter = mAdapter
        rvRepairList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checking only when scrolling settles avoids a load request on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val lastItem = layoutManager.findLastVisibleItemPosition()
                        // Example: with 20 rows, last visible index 19 gives 19+1 == 20, so more
                        // are requested. A list with fewer than 20 rows never requests more.
                        if (lastItem+1 == mAdapter.itemCount && mAdapter.itemCount >= 20) {
                            // 执行加载更多;
                            viewModel.loadMoreData()
                        }
                    }
                }
            }
        })
        mAdapter.setInfoClickListener {
            // A missing project id is passed on as -1L.
            RepairOrderDetailActivity.startActivity(requireContext(), mProjectId ?: -1L,it.ticketNo)
        }
    }

    override fun initData() {
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(),R.color.primary_button_select_color))
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed, not
        // only when the fragment is.
        viewModel.listResponse.observe(viewLifecycleOwner, Observer {
            // A true first value means a fresh first page that replaces the rows; false means a
            // further page to append.
            if (it.first) {
                // 重新设置数据源;
                mAdapter.updateDataSource(it.second)
            }else{
                // 上拉加载更多;
                mAdapter.addMoreData(it.second)
            }
            refreshLayout.isRefreshing = false
        })

        viewModel.errorMsg.observe(viewLifecycleOwner, Observer {
            ToastUtil.shortToast(context,it)
            refreshLayout.isRefreshing = false
        })

        viewModel.viewStatus.observe(viewLifecycleOwner, Observer {
            when (it) {
                VIEW_EMPTY -> {
                    showEmptyView(true)
                }
                VIEW_END -> {
                    // The no-more-data toast is held back while a refresh is running; the spinner
                    // is then cleared below.
                    if (!(refreshLayout.isRefreshing)) {
                        ToastUtil.shortToast(context,getString(R.string.lighting_no_more_data))
                    }
                }

                VIEW_RESET -> {
                    showEmptyView(false)
                }
            }
            refreshLayout.isRefreshing = false
        })
    }

    /**
     * Reloads on every resume, so the list is current after returning from the detail screen. The
     * spinner is shown first and turned off by whichever observer fires next.
     */
    override fun onResume() {
        super.onResume()
        refreshLayout.isRefreshing = true
        mProjectId?.let { viewModel.refreshList(it, mCurrentOrderType) }
    }

    private fun showEmptyView(show: Boolean) {
        ivEmptyView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun initEvent() {
        refreshLayout.setOnRefreshListener {
            setRefreshStatus()
        }
    }

    /**
     * Same reload as onResume, triggered by the pull gesture.
     */
    private fun setRefreshStatus(){
        refreshLayout.isRefreshing = true
        mProjectId?.let { viewModel.refreshList(it, mCurrentOrderType) }
    }
}
