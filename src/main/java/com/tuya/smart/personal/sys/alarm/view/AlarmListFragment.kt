/*
 * Shows a paged list of system alarms of one type, with pull-to-refresh, load-more on scroll and a
 * dialog for each item. newInstance stores the type in the arguments. onActivityCreated then wires
 * the adapter, subscribes to the view model's LiveData and starts the first refresh, in that
 * order. Results come back only through those observers: lists replace or extend the adapter, and
 * status and error values toggle the empty view, show toasts and stop the spinner. Dismissing an
 * alarm goes from an item's dialog to the view model.
 */
package com.tuya.smart.personal.sys.alarm.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tuya.smart.lighting.sdk.bean.SysAlarmListBean
import com.tuya.smart.personal.sys.alarm.R
import com.tuya.smart.personal.sys.alarm.adapter.AlarmListAdapter
import com.tuya.smart.personal.sys.alarm.util.BottomItemDecoration
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.ToastUtil

class AlarmListFragment : Fragment() {

    /**
     * Each access looks the view up again through requireView(), so these getters only work while
     * the fragment's view exists.
     */
    private val rvAlarmList get() = requireView().findViewById<RecyclerView>(R.id.rv_alarm_list)
    private val refreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
    private val ivEmptyView get() = requireView().findViewById<TextView>(R.id.iv_empty_view)

    private val mAdapter by lazy { AlarmListAdapter() }

    /**
     * Read on first use from the arguments set by newInstance; falls back to 0 when the fragment
     * has no arguments.
     */
    private val alarmType by lazy { arguments?.getInt("alarmType") ?: 0 }

    private val viewModel by lazy{ ViewModelProvider(this).get(AlarmListViewModel::class.java) }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The views above call requireView(), so they must not be touched before this view
        // exists.
        return inflater.inflate(R.layout.personal_alarm_list_fragment, container, false)!!
    }

    private fun initAdapter(){
        rvAlarmList.layoutManager = LinearLayoutManager(context)
        rvAlarmList.adapter = mAdapter
        rvAlarmList.addItemDecoration(BottomItemDecoration(context))
        rvAlarmList.addOnScrollListener(object : RecyclerView.OnScrollListener(){

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // load the next page once scrolling stops on the last item of a full page
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        // With 20 items loaded and position 19 the last visible item, 19 + 1 == 20
                        // and 20 >= 20, so the next page loads; a list shorter than 20 items never
                        // asks for more.
                        if (layoutManager.findLastVisibleItemPosition() + 1 == mAdapter.itemCount && mAdapter.itemCount >= 20) {
                            viewModel.loadMoreAlarmList()
                        }
                    }
                }
            }
        })


        // Items with isDisalarm true only show their event text; the rest open a dialog whose
        // confirm button dismisses the alarm.
        mAdapter.setInfoClickListener { item ->
            if(item.isDisalarm){
                showInfoDialog(item)
            }else{
                showDismissDialog(item)
            }
        }
    }

    private fun showDismissDialog(item: SysAlarmListBean.ListBean) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            getString(R.string.cl_user_center_event_detail_title),
            item.alarmEvent,
            getString(R.string.cl_user_center_record_clear_action),
            getString(R.string.cancel),
            false,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any?): Boolean {
                    // The spinner stays on until the alarmList, errorMsg or viewStatus observer in
                    // initData turns it off.
                    refreshLayout.isRefreshing = true
                    viewModel.dismissAlarm(item.relationId)
                    return true
                }

                override fun onCancel(data: Any?): Boolean {
                    return true
                }

            }
        )
    }

    private fun showInfoDialog(item: SysAlarmListBean.ListBean) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            getString(R.string.cl_user_center_event_detail_title),
            item.alarmEvent
        )
    }

    private fun initData(){
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.primary_button_select_color))
        // The Boolean in each pair picks replace (a fresh first page) or append (a further page).
        viewModel.alarmList.observe(viewLifecycleOwner) { pair ->
            if (pair.first) {
                mAdapter.updateDataSource(pair.second)
            } else {
                mAdapter.addMoreData(pair.second)
            }
            refreshLayout.isRefreshing = false
        }
        viewModel.errorMsg.observe(viewLifecycleOwner) { result ->
            ToastUtil.shortToast(context, result)
            refreshLayout.isRefreshing = false
        }
        // 1: empty list, 2: no more data, 3: list has data
        viewModel.viewStatus.observe(viewLifecycleOwner) { viewStatus ->
            when (viewStatus) {
                1 -> {
                    showEmptyView(true)
                }
                2 -> {
                    // Checked before the spinner is cleared below, so a pull-to-refresh that ends
                    // with no more data shows no toast; only a load-more does.
                    if (!refreshLayout.isRefreshing) {
                        ToastUtil.shortToast(context, getString(R.string.lighting_no_more_data))
                    }
                }
                3 -> {
                    showEmptyView(false)
                }
            }
            refreshLayout.isRefreshing = false
        }
        viewModel.dismissError.observe(viewLifecycleOwner){
            ToastUtil.shortToast(context, it)
        }
    }

    private fun showEmptyView(show:Boolean){
        ivEmptyView.visibility = if(show) View.VISIBLE else View.GONE
    }

    private fun initEvent(){
        // Loads data at once and again on each swipe down.
        setRefreshStatus()
        refreshLayout.setOnRefreshListener {
            setRefreshStatus()
        }
    }

    private fun setRefreshStatus() {
        // Set by hand because the first load is not a swipe, then the list for this fragment's
        // alarmType is requested.
        refreshLayout.isRefreshing = true
        viewModel.refreshAlarmList(alarmType)
    }

    /**
     * Runs after onCreateView, so the requireView() getters work; observers are attached before
     * the first refresh is requested.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initAdapter()
        initData()
        initEvent()
    }


    companion object{
        /**
         * The type goes into the arguments Bundle, which the framework restores when it recreates
         * the fragment, rather than into a constructor parameter.
         */
        fun newInstance(type:Int):AlarmListFragment{
            val fragment = AlarmListFragment()
            val bundle = Bundle()
            bundle.putInt("alarmType", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
