/*
 * Shows one area's devices as a paged, pull-to-refresh list with a device-type filter and per-row
 * switch, rename and remove actions. It also offers two selection flows: checking devices to move
 * into another area, or picking one device to return to the calling activity. Arguments read in
 * onAttach fix the area, filter tag, selection mode and replaced device before the lazily built
 * DeviceListPresent is first touched in onViewCreated, so the presenter gets the right area id.
 * Its list and operation sub-presenters load and edit data and call back through the
 * IDeviceListView and IDeviceOperationView methods, which update DeviceListAdapter and the header
 * views. Row clicks, checks and switches flow from the adapter through IDeviceAdapterClickListener
 * back into the presenter, and chooseList holds the checked ids that the bottom bar acts on.
 */
package com.tuya.smart.lighting.homepage.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.sdk.eventbus.EventBus
import com.tuya.sdk.os.TuyaOSDevice
import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea
import com.tuya.sdk.os.lighting.TuyaCommercialLightingProject
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.homepage.base.module.event.DeviceListFreshModel
import com.tuya.smart.lighting.homepage.device.base.IDeviceListView
import com.tuya.smart.lighting.homepage.device.base.IDeviceOperationView
import com.tuya.smart.lighting.homepage.device.base.model.LightingDeviceDataModel
import com.tuya.smart.lighting.homepage.device.base.util.PermissionCheckUtils
import com.tuya.smart.lighting.homepage.device.base.util.setBatchEditEnable
import com.tuya.smart.lighting.homepage.ui.activity.DeviceBatchFiltrateActivity
import com.tuya.smart.lighting.homepage.ui.adapter.DeviceListAdapter
import com.tuya.smart.lighting.homepage.ui.dialog.DeviceOperationDialog
import com.tuya.smart.lighting.homepage.ui.view.IDeviceAdapterClickListener
import com.tuya.smart.lighting.homepage.ui.widget.RecyclerViewDecoration
import com.tuya.smart.lighting.presenter.DeviceListPresent
import com.tuya.smart.lighting.project.manager.ProjectManager
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.multileveldialog.api.OnMultiDeviceChooseListener
import com.tuya.smart.multileveldialog.api.OnMultiLevelChooseListener
import com.tuya.smart.multileveldialog.dialog.MultiDeviceChooseDialog
import com.tuya.smart.multileveldialog.dialog.MultiLevelChooseDialog
import com.tuya.smart.utils.ToastUtil
import kotlinx.android.synthetic.main.fragment_device_list.*

class DeviceListFragment : Fragment(), IDeviceListView, IDeviceOperationView,
    IDeviceAdapterClickListener {

    /**
     * 展示设备列表类型
     */
    private var tags: String = ""

    /**
     * 筛选目标区域的id
     */
    private var currentAreaId = 0L

    // Label for the type chooser; updateChooseTitle shows it with a count, e.g. the all-devices
    // text followed by " (12)".
    private var chooseTitle: String = ""

    /**
     * 设备家族
     */
    private var idAim: String = ""

    // Initial backing list given to the adapter in initView; later loads go through
    // deviceListAdapter.notifyData, not through this field.
    private var result: ArrayList<DeviceListWrapperBean> = ArrayList()

    // Ids of the checked devices in check order; when devId is set, onItemChooseListener keeps at
    // most one entry.
    private var chooseList: ArrayList<String> = ArrayList()

    // Created in initView, so it is null for callbacks that arrive before the view exists; every
    // use is null-safe.
    private var deviceListAdapter: DeviceListAdapter? = null

    private var recyclerView: RecyclerView? = null

    // Tells what the next tap on the select-all icon does: true selects every loaded row, false
    // clears them; the click handler flips it after each tap.
    private var isChooseAll: Boolean = true

    // Selection mode from the arguments: it hides the type chooser, suppresses the long-press
    // dialog and lets an empty result close the host activity.
    private var isChoose: Boolean = false

    private var chooseAreaDialog: MultiLevelChooseDialog? = null

    // Id of the device being replaced; non-empty switches the list to single selection with a
    // returned result, and it is passed to every getDeviceList and loadMore call.
    private var devId: String = ""

    // Built on first access, capturing currentAreaId at that moment; onAttach must have filled the
    // field first, which holds because the first access is in onViewCreated.
    private val deviceListPresent: DeviceListPresent by lazy {
        DeviceListPresent(
            currentAreaId,
            this,
            this,
            requireContext()
        )
    }

    companion object {
        /**
         * newInstance area
         *
         * @param currentAreaId
         * @param tag
         * @param devId
         * @param isChoose
         * @param chooseTitle
         */
        @JvmStatic
        fun newInstance(currentAreaId: Long,
                        tag: String,
                        devId: String,
                        isChoose: Boolean,
                        chooseTitle: String): DeviceListFragment {
            // The bundle keys written here are the ones onAttach reads back.
            val devList = DeviceListFragment()
            val bundle = Bundle()
            bundle.putLong("CURRENT_AREA_ID", currentAreaId)
            bundle.putBoolean("IS_CHOOSE", isChoose)
            bundle.putString("CURRENT_TAG", tag)
            bundle.putString("CURRENT_TITLE_NAME", chooseTitle)
            bundle.putString("CURRENT_DEVICE_ID", devId)
            devList.arguments = bundle
            return devList
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // Runs before the view and presenter exist, so every later step sees these argument
            // values.
            currentAreaId = it.getLong("CURRENT_AREA_ID")!!
            isChoose = it.getBoolean("IS_CHOOSE")
            tags = it.getString("CURRENT_TAG", "")
            devId = it.getString("CURRENT_DEVICE_ID", "")
            // The all-devices default is used only when the key is absent; an empty string passed
            // in is replaced later in initView.
            chooseTitle = it.getString("CURRENT_TITLE_NAME", resources.getString(R.string.all_dev))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_device_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Selection is reset before the first load; passing true asks the presenter to show its
        // loading state.
        chooseList.clear()
        deviceListPresent.mBaseListPresenter?.getDeviceList(devId, tags, true)
    }

    // Reloads the list for the current devId and tag filter; checked ids are cleared because the
    // rows they came from are replaced. Pull-to-refresh calls it with false.
    fun refresh(isShowLoading: Boolean) {
        chooseList.clear()
        deviceListPresent.mBaseListPresenter?.getDeviceList(devId, tags, isShowLoading)
    }

    // Drops the type filter and resets the title so the next load returns all device types without
    // a loading indicator.
    fun refreshInit() {
        tags = ""
        chooseTitle = resources.getString(R.string.config_nearby_device_all)
        chooseList.clear()
        deviceListPresent.mBaseListPresenter?.getDeviceList(devId, tags, false)
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when the presenter has flagged a change to the area's devices, then clears
        // the flag so later resumes do not reload again.
        if (deviceListPresent.getAreaDeviceChangeStatus()) {
            refresh(true)
            deviceListPresent.setAreaDeviceChangeStatus(false)
        }
    }

    private fun initView() {
        val next = requireContext().getString(R.string.go_next)
        // Guards against an empty title passed in the arguments.
        if (TextUtils.isEmpty(chooseTitle)) chooseTitle = resources.getString(R.string.config_nearby_device_all)
        if (isChoose) {
            ll_choose_type.visibility = View.GONE
        }
        iv_dev_management.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            startDevManagement() //批量可以编辑/查看
        }
        tv_device_list_choose_type.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            deviceListPresent.mBaseOperationPresenter?.getTypeChooseData()
        }
        iv_device_list_choose_type_icon.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            deviceListPresent.mBaseOperationPresenter?.getTypeChooseData()
        }
        // The list is built in code and added to the swipe layout further down; its fourth adapter
        // argument is true only in replace mode.
        recyclerView = RecyclerView(requireContext())
        deviceListAdapter = DeviceListAdapter(requireContext(), isChoose, !devId.isNullOrEmpty(), result, this)
        recyclerView?.addItemDecoration(RecyclerViewDecoration.createVertical(requireContext(), 0,
            requireContext().resources.getDimension(R.dimen.dp_12).toInt()))
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.adapter = deviceListAdapter
        recyclerView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        recyclerView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Long-press actions are offered only outside selection mode.
        deviceListAdapter?.setOnLongClickListener { position, item ->
            if (!isChoose) {
                showLongPressedDialog(position, item) // show pop window
            }
        }
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        // Adding one to the last visible index turns it into a count: with 20 rows
                        // and row 19 visible, 20 equals itemCount and the next page is requested.
                        val lastItemPosition = layoutManager.findLastVisibleItemPosition() + 1
                        val itemCount = deviceListAdapter!!.itemCount
                        if (lastItemPosition == itemCount) {
                            deviceListPresent.mBaseListPresenter?.loadMore(devId, tags)
                        }
                    }
                }
            }
        })
        swipe_layout_device_list.addView(recyclerView)
        // Makes the pull-to-refresh gesture follow the added list.
        swipe_layout_device_list.setTargetView(recyclerView)
        val area = TuyaCommercialLightingArea.newAreaInstance(ProjectManager.getInstance().currentProjectId,
            currentAreaId)
        val areaBean = area.currentAreaBeanCache
        // The bottom bars depend on the cached area bean's roomSource equalling 2; a null cache
        // shows neither bar.
        if (areaBean?.roomSource == 2) {
            if (isChoose) {
                rl_dev_list_homepage_choose.visibility = View.VISIBLE
            } else {
                rl_dev_list_homepage.visibility = View.VISIBLE
                // The visibility set just above is overridden by whether the user's identity holds
                // the NON_ASSIGN_ACTION code.
                val isContainsCode = IdentityCacheManager.getInstance().isContainsCode("NON_ASSIGN_ACTION")
                rl_dev_list_homepage.visibility = if (isContainsCode) View.VISIBLE else View.GONE
            }
        }
        // Replace mode wins over the checks above: it shows the single next button, dimmed until a
        // device is picked, and hides the select-all bar.
        if (!devId.isNullOrEmpty()) {
            rl_dev_list_homepage.visibility = View.VISIBLE
            rv_dev_list_homepage_next.alpha = 0.5F
            rv_dev_list_homepage_next.text = next
            rl_dev_list_homepage_choose.visibility = View.GONE
        }
        rv_dev_list_homepage_next.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // In replace mode, the first checked id goes back to the host activity as
            // extra_device_id with RESULT_OK and the activity finishes; with nothing checked the
            // tap does nothing.
            if (!devId.isNullOrEmpty()) {
                if (chooseList.isNotEmpty()) {
                    val intent = Intent()
                    intent.putExtra("extra_device_id", chooseList[0])
                    (requireContext() as Activity).setResult(Activity.RESULT_OK, intent)
                    (requireContext() as Activity).finish()
                }
            } else {
                // Outside replace mode the tap opens batch filtering for the same area, tag and
                // title.
                DeviceBatchFiltrateActivity.jump(requireContext(),
                    currentAreaId, tags, "", chooseTitle, 10001)
            }
        }
        // The choose button starts dimmed because nothing is checked yet.
        tv_dev_list_homepage_next_choose.alpha = 0.5F
        iv_dev_list_homepage_choose.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Example: with 5 loaded rows and isChooseAll true, all 5 ids go into chooseList and
            // the button reads the go_next text followed by "(5)"; the next tap clears them and
            // dims the button.
            deviceListAdapter?.chooseAll(isChooseAll)
            if (isChooseAll) {
                chooseList.clear()
                deviceListAdapter?.datas?.forEach {
                    chooseList.add(it.devId)
                }
                iv_dev_list_homepage_choose.setImageResource(R.drawable.dev_choose_area)
            } else {
                chooseList.clear()
                iv_dev_list_homepage_choose.setImageResource(R.drawable.dev_unchoose_area)
            }
            if (isChooseAll && chooseList.size != 0) {
                tv_dev_list_homepage_next_choose.alpha = 1.0F
                tv_dev_list_homepage_next_choose.text = "$next(${chooseList.size})"
            } else {
                tv_dev_list_homepage_next_choose.text = next
                tv_dev_list_homepage_next_choose.alpha = 0.5F
            }
            isChooseAll = !isChooseAll
        }
        tv_dev_list_homepage_next_choose.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // The area dialog opens only when at least one device is checked.
            if (chooseList.isNotEmpty()) {
                showAreaDialog()
            }
        }
        swipe_refresh_header.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
        // The refresh indicator finishes 1000 ms after completion is signalled, and a pull reloads
        // without the presenter's loading state.
        swipe_layout_device_list.setRefreshCompleteDelayDuration(1000)
        swipe_layout_device_list.setOnRefreshListener { refresh(false) }
    }

    // Opens device management for this area; request code 123 is the one onActivityResult checks.
    private fun startDevManagement() {
        val bundle = Bundle()
        bundle.putLong("areaId", currentAreaId)
        bundle.putString("devId", devId)
        // The tag value 10000_20000 is sent as an empty devTag; any other tag is sent unchanged.
        val tagTemp = if (tags == "10000_20000") "" else tags
        bundle.putString("devTag", tagTemp)
        UrlRouter.execute(UrlRouter
            .makeBuilder(this.activity, "lighting_device_management", bundle, 123))
    }

    private fun showAreaDialog() {
        // The area choices come from the project area list response cached for the current project
        // id.
        val project = TuyaCommercialLightingProject.newProjectInstance(ProjectManager.getInstance().currentProjectId)
        val areaListInProjectResponse = project.areaListInProjectResponse
        val listener = object : OnMultiLevelChooseListener {
            override fun onVerify(areaBean: SimpleAreaBean) {
                // Works on a copy so chooseList keeps every checked id while offline ones are
                // dropped from the request.
                val tempSelectList = ArrayList<String>()
                tempSelectList.addAll(chooseList)
                tempSelectList.iterator().run {
                    this.forEach {
                        // remove() acts on the iterator and drops the id just visited; an id whose
                        // device bean lookup returns null stays in the list.
                        TuyaOSDevice.getDataInstance().getDeviceBean(it)?.run {
                            if (!this.isOnline) {
                                remove()
                            }
                        }
                    }
                }
                // The move result comes back through onPartitionSuccess or onPartitionFailure,
                // which both dismiss this dialog.
                deviceListPresent.mBaseOperationPresenter
                    ?.saveAreaExist(areaBean.areaId, areaBean.name, tempSelectList)
            }

            override fun onCancel() {

            }
        }
        // Kept in a field so the partition callbacks can dismiss it later.
        chooseAreaDialog = MultiLevelChooseDialog(requireContext(),
            areaListInProjectResponse.list, 0, 0, false, false, listener)
        // Leaves out the unassigned-area entry, so devices can only be moved into a real area.
        chooseAreaDialog?.isShowUnArea(false)
        chooseAreaDialog?.show()
    }

    fun onBackFinish() {
        // Posts the refresh event with false, while setEmptyView posts it with true before closing
        // the activity.
        EventBus.getDefault().post(DeviceListFreshModel(false))
    }

    // Ignores results that arrive after the fragment is detached, since the code below needs a
    // context.
    override fun onDevicesDataSuccess(result: List<DeviceListWrapperBean>?, total: Int) {
        if (context == null) {
            return
        }
        swipe_layout_device_list?.setRefreshing(false)
        if (!result.isNullOrEmpty()) {
            iv_dev_management?.run {
                setBatchEditEnable(tags, true)
            }
            // The title shows the total reported by the presenter, which can exceed the number of
            // rows loaded so far.
            updateChooseTitle(total)
            ll_device_list_empty_view?.visibility = View.GONE
            ll_dev_list_homepage?.visibility = View.VISIBLE
            deviceListAdapter?.notifyData(result)
        } else {
            setEmptyView()
        }
        // The wrapped drawable is tinted black with no filter, or in the highlight color while a
        // type tag is active, so the chooser shows whether the list is filtered.
        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.uispecs_menu_name_more)
        val wrapIcon = DrawableCompat.wrap(icon!!)
        if (tags.isEmpty()) {
            //黑色
            DrawableCompat.setTint(wrapIcon, ContextCompat.getColor(requireContext(), R.color.black))
            tv_device_list_choose_type?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            iv_device_list_choose_type_icon?.setImageDrawable(wrapIcon)
        } else {
            DrawableCompat.setTint(wrapIcon, ContextCompat.getColor(requireContext(),
                R.color.primary_button_select_color))
            tv_device_list_choose_type?.setTextColor(ContextCompat.getColor(requireContext(),
                R.color.primary_button_select_color))
            iv_device_list_choose_type_icon?.setImageDrawable(wrapIcon)
        }
    }

    private fun updateChooseTitle(total: Int) {
        tv_device_list_choose_type?.text = "$chooseTitle ($total)"
    }

    private fun setEmptyView() {
        iv_dev_management?.run {
            setBatchEditEnable(tags, false)
        }
        ll_device_list_empty_view?.visibility = View.VISIBLE
        tv_device_list_choose_type?.text = "$chooseTitle (0)"
        ll_dev_list_homepage?.visibility = View.GONE
        deviceListAdapter?.notifyData(emptyList())
        // In choose mode without a device to replace, nothing is left to choose: go back to the previous page
        if (isChoose && devId.isNullOrEmpty()) {
            EventBus.getDefault().post(DeviceListFreshModel(true))
            (context as Activity).finish()
        }
    }

    // The spinner is stopped and the error toasted; rows already shown stay.
    override fun onDevicesDataError(errorMsg: String) {
        swipe_layout_device_list?.setRefreshing(false)
        ToastUtil.shortToast(context, errorMsg)
    }

    // Appends a page; a null or empty page is ignored, so the list stays as it was.
    override fun onDevicesLoadMore(result: List<DeviceListWrapperBean>?) {
        if (!result.isNullOrEmpty()) {
            deviceListAdapter?.notifyLoadMoreData(result)
        }
    }

    override fun onDeviceRemovedSuccess(item: DeviceListWrapperBean) {
        onDevicesRemove(item.devId)
    }

    override fun onDevicesTypeChoose(result: List<AreaDeviceSummary>) {
        // idAim is handed to the dialog as the current family; onVerify stores the chosen one for
        // the next opening.
        MultiDeviceChooseDialog(requireContext(), result, idAim, object :
            OnMultiDeviceChooseListener {
            override fun onVerify(type: AreaDeviceSummary, title: String, tag: String) {
                idAim = type.id
                tags = tag
                chooseTitle = title
                // A new type means new rows, so selection and the bottom bar are reset before
                // reloading with the chosen tag.
                chooseList.clear()
                val next = requireContext().getString(R.string.go_next)
                tv_dev_list_homepage_next_choose.text = next
                tv_dev_list_homepage_next_choose.alpha = 0.5F
                iv_dev_list_homepage_choose.setImageResource(R.drawable.dev_unchoose_area)
                deviceListPresent.mBaseListPresenter?.getDeviceList(devId, tags, true)
            }

            override fun onCancel() {

            }
        }).show()
    }

    // Passes the changed bean and its tag to the adapter, which updates the matching row.
    override fun onDevicesDataChange(current: DeviceListWrapperBean, tag: String) {
        deviceListAdapter?.notifyItemDataChange(current, tag)
    }

    override fun onSwitchChangeListener(current: DeviceListWrapperBean, position: Int) {
        val datas = deviceListAdapter?.datas
        if (datas.isNullOrEmpty()) return
        // Only the row whose id matches the changed bean's id is replaced; any other position
        // returns without a redraw.
        if (datas.getOrNull(position)?.devId == current.devId) {
            datas[position] = current
        } else {
            return
        }
        deviceListAdapter?.notifyItemChanged(position, "tag_switch")
    }

    // Error state changes trigger a full reload with the loading indicator.
    override fun onErrorChangeListener(current: DeviceListWrapperBean, position: Int) {
        refresh(true)
    }

    override fun onDevicesRemove(devId: String) {
        // After the row is removed, an empty list switches to the empty state, which may close the
        // activity in choose mode.
        deviceListAdapter?.removeData(devId)
        val datas = deviceListAdapter?.datas
        if (datas.isNullOrEmpty()) {
            setEmptyView()
        } else {
            // The count becomes the number of loaded rows: with 20 of 30 loaded, removing one
            // shows 19 rather than 29.
            updateChooseTitle(datas.size)
        }
    }

    override fun onDeviceRemoveConfirm(item: DeviceListWrapperBean?) {
        // A null item is ignored and nothing is sent to the presenter.
        item?.let { deviceListPresent.mBaseOperationPresenter?.removeDevice(item) }
    }

    override fun onDevicesAddFresh() {
        refresh(true)
    }

    override fun renameDeviceSuccess(devId: String, position: Int, newName: String) {
        val datas = deviceListAdapter?.datas
        if (datas.isNullOrEmpty()) return
        // The rename is applied only when the row at that position still holds the same device,
        // then redrawn with the tag_rename payload.
        if (datas.getOrNull(position)?.devId == devId) {
            datas[position].deviceName = newName
            deviceListAdapter?.notifyItemChanged(position, "tag_rename")
        }
    }

    override fun onPartitionSuccess() {
        // Resets the choose bar after a move; the refresh clears chooseList and reloads the area,
        // which no longer holds the moved devices.
        val next = requireContext().getString(R.string.go_next)
        tv_dev_list_homepage_next_choose.text = next
        iv_dev_list_homepage_choose.setImageResource(R.drawable.dev_unchoose_area)
        refresh(true)
        chooseAreaDialog?.dismiss()
    }

    override fun onPartitionFailure() {
        chooseAreaDialog?.dismiss()
    }

    override fun onItemClickListener(devId: String, position: Int) {
        deviceListPresent.mBaseListPresenter?.onItemClickListener(devId, position)
    }

    override fun onItemChooseListener(devId: String, position: Int, choose: Boolean) {
        if (choose) {
            // Outside replace mode checks accumulate; in replace mode a new check replaces the
            // previous one, so picking A then B leaves only B.
            if (this.devId.isNullOrEmpty()) {
                chooseList.add(devId)
            } else {
                chooseList.clear()
                chooseList.add(devId)
            }
        } else {
            chooseList.remove(devId)
        }
        val next = requireContext().getString(R.string.go_next)
        // The select-all icon shows checked only when every loaded row is checked.
        if (chooseList.size == deviceListAdapter?.datas?.size) {
            iv_dev_list_homepage_choose.setImageResource(R.drawable.dev_choose_area)
        } else {
            iv_dev_list_homepage_choose.setImageResource(R.drawable.dev_unchoose_area)
        }
        // The count is always shown, even zero, while the alpha below marks whether the buttons
        // are usable.
        tv_dev_list_homepage_next_choose.text = "$next(${chooseList.size})"
        if (chooseList.size == 0) {
            tv_dev_list_homepage_next_choose.alpha = 0.5F
            if (!this.devId.isNullOrEmpty()) {
                rv_dev_list_homepage_next.alpha = 0.5F
            }
        } else {
            tv_dev_list_homepage_next_choose.alpha = 1.0F
            if (!this.devId.isNullOrEmpty()) {
                rv_dev_list_homepage_next.alpha = 1.0F
            }
        }
    }

    // Switch and error taps on a row are handed to the list and operation presenters respectively.
    override fun onSwitchClickListener(devId: String, position: Int) {
        deviceListPresent.mBaseListPresenter?.onSwitchClickListener(devId, position)
    }

    override fun onErrorClickListener(devId: String, position: Int) {
        deviceListPresent.mBaseOperationPresenter?.onErrorClickListener(devId, position)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release what it holds when the fragment is destroyed.
        deviceListPresent.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only results from device management, opened with request code 123.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            when (data?.action) {
                "CUSTOM_REFRESH_ACTION" -> {
                    // Refresh action asks the presenter for the list again with the loading
                    // indicator.
                    deviceListPresent.mBaseListPresenter?.getDeviceList(devId, tags, true)
                }
                "CUSTOM_RELOAD_ACTION" -> {
                    // Reload action shows LightingDeviceDataModel.currentAllDeviceList directly
                    // instead of asking the presenter.
                    deviceListAdapter?.notifyData(LightingDeviceDataModel.currentAllDeviceList)
                }
            }
        }
    }

    fun showLongPressedDialog(position: Int, deviceListWrapperBean: DeviceListWrapperBean) {
        // 如果 编辑、移除 和 批量编辑 都没有权限，就不显示dialog
        if (!PermissionCheckUtils.isDeviceEditEnable() &&
            !PermissionCheckUtils.isDeviceDelEnable() &&
            !PermissionCheckUtils.isBatchEditEnable(tags))
            return

        // The same three permission checks are handed to the dialog; each action callback forwards
        // to the presenter or opens device management for this row's bean and position.
        val deviceOperationDialog = DeviceOperationDialog(requireContext(),
            PermissionCheckUtils.isDeviceEditEnable(),
            PermissionCheckUtils.isDeviceDelEnable(),
            PermissionCheckUtils.isBatchEditEnable(tags),
            object : DeviceOperationDialog.OnItemClickListener {
                override fun renameDevice() {
                    deviceListPresent.mBaseListPresenter?.onRenameDevice(deviceListWrapperBean.devId,
                        position,
                        deviceListWrapperBean.deviceName)
                }

                override fun deleteDevice() {
                    deviceListPresent.mBaseListPresenter?.onRemoveDevicesAlert(deviceListWrapperBean)
                }

                override fun batchEdit() {
                    startDevManagement()
                }
            })
        deviceOperationDialog.show()
    }
}
