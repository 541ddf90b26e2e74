/*
 * Shows an area's devices in a draggable list where the user can rename a device, flip its switch,
 * select rows, reorder them, move selected ones to the top and remove them. onViewCreated builds
 * the presenter, passing this fragment as both the management view and the list view, then asks it
 * for the list. The presenter answers through the override callbacks, which fill mAdapter.
 * mAdapter.itemEntities is the shared list that touch handlers, saving and the back press read.
 * Row taps are hit-tested against child views to choose rename, switch or selection. resultType
 * and Activity.setResult tell the calling screen whether to reload or refresh.
 */
package com.tuya.smart.lighting.homepage.device.management.view

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.homepage.device.base.IDeviceListView
import com.tuya.smart.lighting.homepage.device.base.IDeviceManagementView
import com.tuya.smart.lighting.homepage.device.base.model.LightingDeviceDataModel
import com.tuya.smart.lighting.homepage.device.base.util.PermissionCheckUtils
import com.tuya.smart.lighting.homepage.device.management.adapter.DragItemFewAdapter
import com.tuya.smart.lighting.homepage.device.management.presenter.DeviceManagementPresenter
import com.tuya.smart.lighting.homepage.ui.widget.RecyclerViewDecoration
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.dragview.DragRecyclerView
import com.tuya.smart.uispecs.component.dragview.HoldTouchHelper
import com.tuya.smart.uispecs.component.dragview.getRelativeRectTo
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.ToastUtil
import com.tuyasmart.stencil.adapter.CatchLinearLayoutManager
import com.tuyasmart.stencil.base.fragment.BaseFragment

import kotlinx.android.synthetic.main.lighting_homepage_device_management_fragment.*

class DeviceManagementFragment : BaseFragment(), IDeviceManagementView, IDeviceListView {
    // Created in onViewCreated; every call goes through ?. so a callback arriving before creation
    // or after a failed setup does nothing.
    private var deviceManagementPresenter: DeviceManagementPresenter? = null
    // Built on first access, which is setDragAdapter in initRecyclerView; it starts from an empty
    // list and its itemEntities is the live list every method here reads and changes.
    private val mAdapter: DragItemFewAdapter by lazy {
        DragItemFewAdapter(requireContext(), arrayListOf())
    }
    private lateinit var shake: Animation
    private var areaId: Long = -1
    private var devId: String = ""
    private var devTag: String = ""
    // 0 means no result set yet. The scroll listener only writes 1 while the value is below 1, so
    // a 2 set by removeDevicesResult is never lowered to 1 by a later load more.
    private var resultType = 0 // 1: reload result set after load more, 2: refresh result set after removal


    companion object{
        private const val TAG = "DeviceManagementFragment"

        /**
         * areaId is left out of the bundle when null, so onCreate has to fall back for it.
         */
        fun   newInstance(areaId: Long?, devId: String, devTag: String):
                DeviceManagementFragment {
            val fragment = DeviceManagementFragment()
            val bundle = Bundle().apply {
                putString("devId",devId )
                putString("devTag",devTag )
                if (areaId != null) {
                    putLong("areaId", areaId)
                }
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 only survives when there are no arguments at all; with a bundle that lacks the key,
        // Bundle.getLong returns 0.
        areaId = arguments?.getLong("areaId") ?:-1
        devId = arguments?.getString("devId", "") ?: ""
        devTag = arguments?.getString("devTag", "") ?: ""
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        shake = AnimationUtils.loadAnimation(context, R.anim.uispecs_recyclerview_anim_card_shake)
        // The same fragment is passed twice because it implements both IDeviceManagementView and
        // IDeviceListView.
        deviceManagementPresenter = DeviceManagementPresenter(areaId,this,  this,
            requireContext())
        initRecyclerView()
        // Initial page request; the rows arrive later through the list callbacks such as
        // onDevicesDataSuccess or updateData.
        deviceManagementPresenter?.mBaseManagementPresenter?.requestListData()
        tvRemoveDevices?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            deviceManagementPresenter?.mBaseListPresenter?.onRemoveDevicesAlert(null)
        }

        tvMoveToTop?.setOnClickListener {
                ViewTrackerAgent.onClick(it)
                // Hands the whole current adapter list to the presenter, which decides which
                // entries go to the top.
                deviceManagementPresenter?.mBaseManagementPresenter?.move2Top(mAdapter.itemEntities)
        }
    }

    private fun initView() {
        // Same rule as checkSortEnable: moving to top needs sort permission and no devTag filter.
        tvMoveToTop?.isVisible = (PermissionCheckUtils.isDeviceSortEnable() && devTag.isEmpty())
        tvRemoveDevices?.isVisible = PermissionCheckUtils.isDeviceDelEnable()
    }

    private fun initRecyclerView() {
        rlDragRecyclerView.setHasFixedSize(false)
        (rlDragRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rlDragRecyclerView.addItemDecoration(RecyclerViewDecoration.createVertical(requireContext(), 0,
                requireContext().resources.getDimension(R.dimen.dp_12).toInt()))
        // Long-press dragging is only switched on when sorting is allowed for this list.
        rlDragRecyclerView.dragEnable(checkSortEnable())
                .showDragAnimation(true)
                .bindEvent(object : HoldTouchHelper.OnItemTouchEvent {
                    // x and y are relative to the tapped row, so the child rectangles below are
                    // measured relative to that same row.
                    override fun onItemClick(view: View, position: Int, x: Float, y: Float) {
                        try {
                            // A null list makes the bound -1, so every position returns here; with
                            // 3 items, position 3 also returns.
                            if (position >= (mAdapter.itemEntities?.size ?: -1)) {
                                return
                            }
                            val item = mAdapter.itemEntities!![position]
                            val ids = intArrayOf(R.id.lighting_home_device_list_name)
                            // Each id maps to its view's rectangle inside the row, or an empty
                            // Rect if the view is missing. reduceOrNull unions them into one box;
                            // with a single id it is just that rectangle. An empty Rect contains
                            // no point.
                            val relativeRectList = ids.map {
                                view.findViewById<View>(it)?.let { v ->
                                    v.getRelativeRectTo(view)
                                } ?: Rect()
                            }.reduceOrNull { acc, rect ->
                                acc.union(rect)
                                acc
                            } ?: Rect()

                            // A tap on the name renames only with edit permission; without it the
                            // tap falls through to the switch test and then to selection.
                            if (relativeRectList.contains(x.toInt(), y.toInt()) && PermissionCheckUtils.isDeviceEditEnable()) {
                                deviceManagementPresenter?.mBaseListPresenter?.onRenameDevice(item.devId,position,
                                    item.deviceName)
                            }else{
                                val ids1 = intArrayOf(R.id.lighting_home_device_list_switch)
                                val relativeRectList1 = ids1.map {
                                    view.findViewById<View>(it)?.let { v ->
                                        v.getRelativeRectTo(view)
                                    } ?: Rect()
                                }.reduceOrNull { acc, rect ->
                                    acc.union(rect)
                                    acc
                                } ?: Rect()

                                if (relativeRectList1.contains(x.toInt(), y.toInt())) {
                                    deviceManagementPresenter?.mBaseListPresenter?.onSwitchClickListener(item.devId,position)
                                }else{
                                    // The presenter returns true when the row's selection state
                                    // changed, and only then is that one row redrawn.
                                    if (deviceManagementPresenter?.mBaseManagementPresenter?.onItemClicked(item) == true) {
                                        mAdapter.notifyItemChanged(position)
                                    }
                                }
                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }

                    override fun onLongPress(parent: RecyclerView?, view: RecyclerView.ViewHolder, position: Int) {
                        try {
                            (parent as DragRecyclerView).startDrag(view)
                            deviceManagementPresenter?.mBaseManagementPresenter?.
                            onLongPressedMove(mAdapter.itemEntities?.get(position)?.devId)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                    }
                })
        rlDragRecyclerView.layoutManager = CatchLinearLayoutManager(activity)
        rlDragRecyclerView.setDragAdapter(mAdapter)
        rlDragRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Loads the next page only once scrolling stops with the last row visible. With 20
                // rows and last visible position 19, 19 + 1 == 20, so loadMore runs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    when (val layoutManager = recyclerView.layoutManager?:return) {
                        is LinearLayoutManager -> {
                            if (layoutManager.findLastVisibleItemPosition() + 1 == mAdapter.itemCount) {
                                deviceManagementPresenter?.mBaseListPresenter?.loadMore(devId, devTag)
                                if (resultType< 1) {
                                    // The caller is told to reload only on the first load more.
                                    activity?.setResult(Activity.RESULT_OK, Intent("CUSTOM_RELOAD_ACTION"))
                                    resultType = 1
                                }
                            }
                        }
                    }
                }
            }
        })

    }

    // With no devices the list becomes just the tops. Otherwise the devices are set and, in the
    // setItems callback, the tops are put in front. For example devices [C, D] and tops [A] give
    // [A, C, D], followed by a full redraw and a scroll back to the first row.
    override fun moveToTopUpdate(devices: List<DeviceListWrapperBean>,
                                 tops: List<DeviceListWrapperBean>) {
        if (devices.isEmpty()) {
            mAdapter.itemEntities?.clear()
            mAdapter.setItems(tops)
        } else {
            mAdapter.setItems(devices){
                mAdapter.itemEntities?.addAll(0, tops)
                mAdapter.notifyDataSetChanged()
                rlDragRecyclerView.scrollToPosition(0)
            }
        }

    }

    // Full redraw for outside callers; any exception is logged instead of thrown.
    fun notifyItemChanged() {
        try {
            mAdapter.notifyDataSetChanged()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    // A toast appears only when some removals failed, but the caller is always told to refresh.
    // The list is then fetched again with the reload flag set.
    override fun removeDevicesResult(success: Int, failed: Int) {
        if (failed != 0) {
            removeMessage(success, failed)
        }
        activity?.setResult(Activity.RESULT_OK, Intent("CUSTOM_REFRESH_ACTION"))
        resultType = 2
        deviceManagementPresenter?.mBaseListPresenter?.getDeviceList(devId, devTag, true)
    }

    private fun removeMessage(success: Int, failed: Int) {
        val getStr = requireContext().getString(R.string.cl_dev_management_delete_device_success_failure)
        // The format string takes the success count first, then the failed count.
        val showToastString = String.format(getStr, success, failed)
        showToast(showToastString)
    }

    override fun getPageName(): String {
        return TAG
    }


    private fun getLayoutResId(): Int{
        return R.layout.lighting_homepage_device_management_fragment
    }


    // The new order is saved only when sorting is allowed, there are at least two rows and the
    // presenter reports a move. The loading view shown here is hidden in
    // updateSortedDevicesListSuccess or updateSortedDevicesListFail. In every other case the
    // screen just closes.
    override fun onCompleteClicked() {
        if (checkSortEnable() && (mAdapter.itemEntities?.size?:0)> 1 &&
                deviceManagementPresenter?.mBaseManagementPresenter?.isMoved() == true) {
            val list = mAdapter.itemEntities
            if (list != null && list.size > 1) {
                ProgressUtils.showLoadingViewFullPage(requireContext())
                deviceManagementPresenter?.mBaseManagementPresenter?.onCompleteClicked(mAdapter.itemEntities)
            }
        } else {
            finishActivity()
        }
    }


    fun setTitleText(str:String) {
        (activity as? DeviceManagementActivity)?.setTitleText(str)
    }

    override fun setRemoveDevicesEnable(enable: Boolean) {
        tvRemoveDevices?.isEnabled = enable
    }

    override fun setSortDeviceEnable(enable: Boolean) {
        tvMoveToTop?.isEnabled = enable
    }

    // LightingDeviceDataModel.clearCheck resets selection state held outside this fragment, so the
    // next screen starts with nothing checked.
    override fun onDestroy() {
        super.onDestroy()
        try {
            deviceManagementPresenter?.onDestroy()
            LightingDeviceDataModel.clearCheck()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    // An empty result with reload set fetches the list again and returns before touching the
    // views. Without reload the empty view replaces the management bar. In both shown branches the
    // adapter list is cleared and then replaced.
    override fun updateData(devices: List<DeviceListWrapperBean>?, reload: Boolean) {
        if (isDetached) return
        if(null == devices || devices.isEmpty()){
            if(reload){
                deviceManagementPresenter?.mBaseListPresenter?.getDeviceList(devId, devTag, true)
                return
            }
            showEmptyView()
            ll_manager.visibility = View.GONE
        }else{
            hideEmptyView()
            ll_manager.visibility = View.VISIBLE
        }
        mAdapter.itemEntities?.clear()
        mAdapter.setItems(devices)
    }

    override fun updateSortedDevicesListFail(code: String?, error: String?) {
        ProgressUtils.hideLoadingViewFullPage()
        showToast(error)
    }

    // After a successful save the caller is told to refresh and this screen closes.
    override fun updateSortedDevicesListSuccess() {
        ProgressUtils.hideLoadingViewFullPage()
        ToastUtil.shortToast(activity, R.string.save_success)
        activity?.setResult(Activity.RESULT_OK, Intent("CUSTOM_REFRESH_ACTION"))
        activity?.finish()
    }


    // Sorting needs the permission and no devTag filter; a tag-filtered list cannot be reordered.
    private fun checkSortEnable(): Boolean {
        return PermissionCheckUtils.isDeviceSortEnable() && devTag.isEmpty()
    }

    // A fresh list clears every selection, so both action buttons start disabled until the
    // presenter enables them again.
    override fun onDevicesDataSuccess(result: List<DeviceListWrapperBean>?, count: Int) {
        updateData(result, false)
        deviceManagementPresenter?.mBaseManagementPresenter?.clearChecks()
        setRemoveDevicesEnable(false)
        setSortDeviceEnable(false)
    }

    override fun onDevicesAddFresh() {

    }

    override fun onDevicesRemove(devId: String) {

    }

    override fun onDevicesDataError(error: String) {
        showToast(error)
    }

    fun showEmptyView(){
        rlEmptyView.visibility = View.VISIBLE
    }

    fun hideEmptyView(){
        rlEmptyView.visibility = View.GONE
    }

    // With an unsaved reorder of at least two rows, a dialog offers to save. Confirm runs the same
    // save path as onCompleteClicked, and cancel closes without saving. In all other cases the
    // screen closes at once.
    fun onBackPressed(){
        if (deviceManagementPresenter?.mBaseManagementPresenter?.isMoved() == true && checkSortEnable() && (mAdapter.itemEntities ?.size ?: 0 )> 1) {
            FamilyDialogUtils.showConfirmAndCancelDialog(activity,"",requireContext().resources?.
            getString(R.string.cl_dev_management_back_dialog_title),
                    requireContext().resources?.getString(R.string.save), requireContext().resources?.getString(R.string.cl_dev_management_back_dialog_cancel), object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any?): Boolean {
                    ProgressUtils.showLoadingViewFullPage(activity)
                    onCompleteClicked()
                    return true
                }


                override fun onCancel(data: Any?): Boolean {
                    activity?.finish()
                    return true
                }

            })
        } else {
            activity?.finish()
        }
    }

    // Empty or null pages are ignored, so the adapter is not redrawn for nothing.
    override fun onDevicesLoadMore(result: List<DeviceListWrapperBean>?) {
        if(result.isNullOrEmpty()){
            return
        }
        mAdapter.notifyLoadMoreData(result)
    }

    override fun onDevicesDataChange(currentDevice: DeviceListWrapperBean, tag: String) {
        mAdapter.notifyItemDataChange(currentDevice,tag)
    }

    // The row at index is only renamed if it still holds the same devId, which guards against the
    // list having changed since the rename began. "tag_rename" lets the adapter rebind that row
    // partially.
    override fun renameDeviceSuccess(devId: String, index: Int, newName: String) {
        mAdapter.itemEntities?.getOrNull(index)?.let {
            if (it.devId == devId) {
                it.deviceName = newName
                mAdapter.notifyPositionDataChange(it, index, "tag_rename")
            }
        }
    }

    // Same devId check as the rename; "tag_switch" asks the adapter to redraw only the switch
    // state.
    override fun onSwitchChangeListener(currentDevice: DeviceListWrapperBean, index: Int) {
        if (mAdapter.itemEntities?.getOrNull(index)?.devId == currentDevice.devId) {
            mAdapter.notifyPositionDataChange(currentDevice, index, "tag_switch")
        }

    }

    override fun onDeviceRemoveConfirm(item: DeviceListWrapperBean?) {
        deviceManagementPresenter?.mBaseManagementPresenter?.removeDevices()
    }


}
