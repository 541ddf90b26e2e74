/*
 * Shows the paged list of group packs and hands each user action to GroupListPresenter, which
 * calls back through the IGroupListView methods here to fill, trim or clear GroupListAdapter and
 * to toggle the header, edit icon, list and empty view. The setup order matters: onCreateView
 * binds recyclerView and emptyView, then onViewCreated runs initView (adapter and listeners), then
 * initData (passes the arguments to the presenter), and only then the first getGroupList(false).
 * Later loads come from pull-to-refresh, from a RESULT_OK group-management result, and from
 * GroupListScrollListener calling loadMoreData. onDestroy resets the shared LightingGroupDataModel
 * and tears down the presenter.
 */
package com.tuya.smart.lighting.homepage.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper
import com.tuya.smart.lighting.bean.LightingDpsWrapper
import com.tuya.smart.lighting.homepage.group.management.GROUP_MANAGEMENT_REQUEST_CODE
import com.tuya.smart.lighting.homepage.group.management.LightingGroupDataModel
import com.tuya.smart.lighting.homepage.group.management.PermissionGroupCheckUtils
import com.tuya.smart.lighting.homepage.ui.adapter.GroupListAdapter
import com.tuya.smart.lighting.homepage.ui.dialog.AreaDpControlDialog
import com.tuya.smart.lighting.presenter.GroupListPresenter
import com.tuya.smart.lighting.view.IGroupListView
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.ToastUtil
import com.tuyasmart.stencil.base.fragment.BaseFragment

/**
 * @describe 群组列表
 **/
class GroupListFragment :
    BaseFragment(), IGroupListView {

    /**
     * Created on first use without locking; it is internal so GroupListScrollListener can reach it
     * and call loadMoreData.
     */
    internal val groupListPresenter by lazy(LazyThreadSafetyMode.NONE) {
        GroupListPresenter(this)
    }

    /**
     * Assigned in initView; every view callback goes through ?. so a presenter callback arriving
     * before initView changes nothing.
     */
    private var groupListAdapter: GroupListAdapter? = null
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: View

    companion object {
        @JvmStatic
        fun newInstance(): GroupListFragment {
            return GroupListFragment()
        }

        /**
         * Also returned by getPageName, so changing it changes the reported page name.
         */
        var TAG: String = "GroupListFragment"
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_group_list, container, false)
        recyclerView = rootView.findViewById<RecyclerView>(R.id.rv_recycler_view)
        emptyView = rootView.findViewById<View>(R.id.emptyView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        // The first load passes false, while pull-to-refresh and a returning group-management
        // screen pass true.
        groupListPresenter.getGroupList(false)
    }

    private fun initView() {
        // When sorting is disabled the edit icon stays hidden; loadMoreGroupList shows it again
        // only if sorting is enabled.
        if (!PermissionGroupCheckUtils.isGroupSortEnable()) {
            requireView().findViewById<ImageView>(R.id.iv_edit)?.visibility = View.GONE
        }
        requireView().findViewById<ImageView>(R.id.iv_edit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ViewTrackerAgent.onClick(v)
                groupListPresenter.batchEditPackGroup(getActivity())
            }
        })
        groupListAdapter = GroupListAdapter(getActivity())
        groupListAdapter?.setClickListener(object : GroupListAdapter.GroupClickListener{
            override fun onGroupClick(groupBean: GroupPackBeanWrapper?) {
                groupListPresenter.openGroupPanel(getActivity(), groupBean)
            }

            override fun onGroupLongClick(groupBean: GroupPackBeanWrapper?) {
                groupListPresenter.showLongPressDialog(getActivity(), groupBean)
            }
        })
        groupListAdapter?.setChangeListener(object : GroupListAdapter.GroupListChangeListener{
            override fun onGroupChanged(listSize: Int) {
                // Only shows the empty view when the adapter drops to zero items;
                // loadMoreGroupList is where it is hidden again.
                if (listSize <= 0) {
                    emptyView.visibility = View.VISIBLE
                }
            }
        })
        recyclerView.layoutManager = WrapContentLinearLayoutManager(getActivity())
        recyclerView.adapter = groupListAdapter
        // The swipe layout is looked up again on each use rather than held in a field.
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_device_list)
            ?.setTargetView(recyclerView)
        requireView().findViewById<View>(R.id.swipe_refresh_header)
            ?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_device_list)
            ?.setRefreshCompleteDelayDuration(1000)
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_device_list)
            ?.setOnRefreshListener(object : OnRefreshListener{
                override fun onRefresh() {
                    groupListPresenter.getGroupList(true)
                }
            })
        // The adapter was just created above, so this always registers the scroll listener with a
        // non-null adapter.
        groupListAdapter?.let {
            recyclerView.addOnScrollListener(GroupListScrollListener(it, this@GroupListFragment))
        }
    }

    private fun initData() {
        // getArguments() can be null when the fragment was made by newInstance without a bundle.
        groupListPresenter.setBundle(getArguments())
    }

    /**
     * 刷新tab下的某一个群组
     * @param groupInfo 群组信息
     */
    override fun refreshGroupItem(groupInfo: GroupPackBeanWrapper) {
        groupListAdapter?.refreshGroupDevCount(groupInfo)
    }

    /**
     * 更新areaId
     */
    fun toggleAreaId(areaId: Long) {
        groupListPresenter.toggleAreaId(areaId)
    }

    override fun loadMoreGroupList(result: List<GroupPackBeanWrapper>?, total: Int) {
        groupListAdapter?.addData(result)
        // The header count uses the total reported by the presenter, not the adapter size: with a
        // total of 35 and a first page of 20 items it shows 35.
        requireView().findViewById<TextView>(R.id.tv_all_group)?.text = getContext()?.getString(R.string.ty_lamp_all_group, total)
        // Any page that arrives hides the empty view and shows the list again, undoing
        // showEmptyView.
        emptyView.visibility = View.GONE
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_device_list)?.visibility = View.VISIBLE
        if (PermissionGroupCheckUtils.isGroupSortEnable()) {
            requireView().findViewById<ImageView>(R.id.iv_edit)?.visibility = View.VISIBLE
        }
    }

    override fun toast(msg: String?) {
        // The fragment may already be detached when the presenter answers, so the toast is skipped
        // when there is no activity.
        if (getActivity() == null) {
            return
        }
        ToastUtil.showToast(getActivity(), msg)
    }

    override fun toast(resId: Int) {
        if (getActivity() == null) {
            return
        }
        ToastUtil.showToast(getActivity(), resId)
    }

    override fun showEmptyView() {
        // Resets the header to 0, empties and redraws the adapter, and hides both the list and the
        // edit icon.
        requireView().findViewById<TextView>(R.id.tv_all_group)?.text = getContext()?.getString(R.string.ty_lamp_all_group, 0)
        groupListAdapter?.clearData()
        groupListAdapter?.setNotifyDataSetChanged()
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_device_list)?.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_edit)?.visibility = View.GONE
    }

    override fun clearGroupList() {
        // Clears adapter data only; header text and visibility are left for the next
        // loadMoreGroupList or showEmptyView.
        groupListAdapter?.clearData()
    }

    override fun refreshGroupName(groupPackId: String, newName: String?) {
        groupListAdapter?.refreshGroupName(groupPackId, newName)
    }

    override fun addGroup(groupBean: GroupPackBeanWrapper?) {
        groupListAdapter?.addData(groupBean)
    }

    override fun hideProgress() {
        ProgressUtils.hideLoadingViewInPage()
    }

    override fun removeGroup(groupId: String) {
        // Removes the group both from the adapter and from LightingGroupDataModel so the two hold
        // the same groups.
        groupListAdapter?.removeData(groupId)
        LightingGroupDataModel.removeById(groupId)
    }

    override fun showProgress() {
        ProgressUtils.showLoadViewInPage(getActivity())
    }

    override fun onDestroy() {
        super.onDestroy()
        // LightingGroupDataModel is used as a shared object, so its contents outlive this view and
        // are reset here before the presenter is destroyed.
        LightingGroupDataModel.clear()
        groupListPresenter.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only a RESULT_OK from group management reloads the list, with the refresh flag set;
            // other request codes are ignored.
            GROUP_MANAGEMENT_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    groupListPresenter.getGroupList(true)
                }
            }
            else -> {
            }
        }
    }

    override fun showEmptyGroupDialog(groupBean: GroupPackBeanWrapper, dismissGroup: Boolean) {
        // Bails out when the fragment is detached or the activity is finishing, because the dialog
        // needs a live activity.
        if (getActivity() == null || requireActivity().isFinishing || getContext() == null) {
            return
        }
        // With dismissGroup true the dialog shows the dismiss title, subtitle, dismiss button and
        // cancel button; with false it shows the no-device message, an empty title and cancel
        // text, and a plain confirm button.
        val content =
            if (dismissGroup) getActivity()?.getString(R.string.cl_group_dismiss_alert_detail_subtitle) else getActivity()?.getString(
                R.string.group_no_device)
        val title = if (dismissGroup) requireActivity().resources.getString(R.string.group_dismiss) else ""
        val confirmText = if (dismissGroup) requireActivity().resources.getString(R.string.cl_dismiss) else requireActivity().resources.getString(R.string.ty_confirm)
        val cancelBtnText = if (dismissGroup) requireContext().resources.getString(R.string.ty_cancel) else ""
        FamilyDialogUtils.showConfirmAndCancelDialog(getActivity(),
            title,
            content,
            confirmText,
            cancelBtnText,
            true, object : BooleanConfirmAndCancelListener{
                override fun onConfirm(data: Any?): Boolean {
                    if (dismissGroup) {
                        // Dismissal is requested only in dismiss mode and only when the pack id is
                        // non-null; both callbacks return true.
                        groupBean.groupPackBean?.groupPackageId?.let {
                            groupListPresenter.dismissGroupPack(it)
                        }
                    }
                    return true
                }

                override fun onCancel(data: Any?): Boolean {
                    return true
                }
            })
    }

    override fun showGroupPackControlDialog(areaBeanWrapper: GroupPackBeanWrapper?) {
        if (getActivity() == null || requireActivity().isFinishing){
            return
        }
        // The wrapper is cast to LightingDpsWrapper? and the activity to AppCompatActivity; either
        // cast throws ClassCastException if the runtime type does not match.
        AreaDpControlDialog()
            .newInstance(getActivity(), areaBeanWrapper as LightingDpsWrapper?)
            .show((getActivity() as AppCompatActivity).getSupportFragmentManager(), "")
    }

    override fun endRefresh() {
        // Stops the pull-to-refresh indicator once the presenter finishes a refresh.
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_device_list)?.setRefreshing(false)
    }
}
