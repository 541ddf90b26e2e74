/*
 * Screen for reordering, renaming and checking the lighting group packages of one area, backed by
 * GroupManagementViewModel. The area id and offset key from the intent go to the view model before
 * it loads data, and each result comes back through LiveData observers that fill or update the
 * drag adapter. The adapter's itemEntities list holds the current on-screen order: dragging
 * changes it, reaching the list end loads the next page, and saving sends it to the view model. A
 * sort result of success shows a toast, sets RESULT_OK and closes the screen, while failure only
 * shows the error.
 */
package com.tuya.smart.lighting.homepage.group.management.view

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper
import com.tuya.smart.lighting.homepage.device.base.model.LightingDeviceDataModel
import com.tuya.smart.lighting.homepage.group.management.LightingGroupDataModel
import com.tuya.smart.lighting.homepage.group.management.PermissionGroupCheckUtils
import com.tuya.smart.lighting.homepage.group.management.adapter.GroupDragItemFewAdapter
import com.tuya.smart.lighting.homepage.group.management.viewmodel.GroupManagementViewModel
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.dragview.DragRecyclerView
import com.tuya.smart.uispecs.component.dragview.HoldTouchHelper
import com.tuya.smart.uispecs.component.dragview.getRelativeRectTo
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager
import com.tuya.smart.uispecs.component.uitl.LightingDialogUtils
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.ToastUtil
import com.tuyasmart.stencil.base.activity.BaseActivity
import kotlinx.android.synthetic.main.lighting_homepage_activity_group_management.*

/**
 * 灯组管理
 */
class GroupManagementActivity : BaseActivity() {
    companion object {
        const val TAG = "GroupManagementActivity"
        /**
         * Matched against the values emitted by viewModel.viewStatus.
         */
        const val VIEW_EMPTY = 1
        const val VIEW_END = 2
    }

    // Scoped to this activity, so every observer and click handler shares one view model instance.
    private val viewModel by lazy { ViewModelProvider(this).get(GroupManagementViewModel::class.java) }
    // Starts empty; its itemEntities list is what move2Top and onCompleteClicked receive.
    internal val mAdapter by lazy { GroupDragItemFewAdapter(this, mutableListOf()) }
    private var areaId: Long? = null
    // Assigned in initMenu, which initView calls before anything else reads it.
    private lateinit var mSaveButton: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lighting_homepage_activity_group_management)
        initView()
        // Runs after initView so that initData sees the area id and offset key already set.
        initObserve()
        initAdapter()
    }

    private fun initView() {
        initToolbar()
        initMenu()
        setTitle(R.string.ty_lamp_batch_edit)
        setDisplayLeftFirstIcon {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
        // getLongExtra returns -1 when the extra is absent, so areaId is never null and setAreaId
        // below always runs.
        areaId = intent.getLongExtra("areaId", -1)
        val offsetKey = intent.getStringExtra("offsetKey")
        areaId?.let {
            viewModel.setAreaId(it)
        }
        offsetKey?.let {
            viewModel.setOffsetKey(it)
        }
        // The move-to-top entry is hidden when group sorting is not permitted.
        findViewById<TextView>(R.id.tv_move)?.visibility = if (PermissionGroupCheckUtils.isGroupSortEnable()) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_manager).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // The reordered list comes back through the move2TopList observer.
            viewModel.move2Top(mAdapter.itemEntities)
        }
    }

    private fun initMenu() {
        mSaveButton = setDisplayRightRedSave {
            ViewTrackerAgent.onClick(it)
            // Order is only sent when sorting is allowed, there are at least two items and the
            // view model reports a move. A single-item list, for example, just closes the screen.
            if (PermissionGroupCheckUtils.isGroupSortEnable() && mAdapter.itemEntities?.size ?: 0 > 1 && viewModel.isMoved()) {
                // This full-page loading view is hidden again in updateSortedDevicesListSuccess or
                // updateSortedDevicesListFail.
                ProgressUtils.showLoadingViewFullPage(this)
                viewModel.onCompleteClicked(mAdapter.itemEntities)
            } else {
                finishActivity()
            }
        }
        mSaveButton.setText(R.string.finish)
    }

    private fun initObserve() {
        viewModel.initData()
        LightingDeviceDataModel.clearCheck()
        // first is the success flag and second is the error text shown on failure.
        viewModel.sortResult.observe(this, Observer {
            ProgressUtils.hideLoadingAnimViewInPage()
            if (it.first) {
                updateSortedDevicesListSuccess()
            } else {
                updateSortedDevicesListFail(it.second)
            }
        })
        viewModel.checkMaxGroup.observe(this, Observer {
            checkMoveItemsAlert()
        })
        // Every status change ends any full-page loading. VIEW_EMPTY clears the list and shows the
        // empty view, and VIEW_END only shows a "no more data" toast.
        viewModel.viewStatus.observe(this, Observer {
            ProgressUtils.hideLoadingViewFullPage()
            when (it) {
                VIEW_EMPTY -> {
                    mAdapter.notifyLoadMoreData(mutableListOf())
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                }
                VIEW_END -> {
                    ToastUtil.shortToast(this, getString(R.string.lighting_no_more_data))
                }
            }
        })
        // Pair of group pack id and new name, applied to the matching adapter row.
        viewModel.renameResult.observe(this, Observer {
            refreshGroupName(it.first, it.second)
        })
        viewModel.moveTopEnable.observe(this, Observer {
            findViewById<TextView>(R.id.tv_move).isEnabled = it
        })
        viewModel.move2TopList.observe(this, MoveToTopListObserver(this))
        // first == true replaces the whole list as a fresh load, while false appends the page to
        // the existing items.
        viewModel.groupList.observe(this, Observer {
            ProgressUtils.hideLoadingAnimViewInPage()
            if (it.first) {
                mAdapter.itemEntities?.clear()
                mAdapter.setItems(it.second)
            } else {
                mAdapter.notifyLoadMoreData(it.second)
            }
        })
    }

    private fun initAdapter() {
        rv_drag_view?.setHasFixedSize(false)
        (rv_drag_view?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rv_drag_view.layoutManager = WrapContentLinearLayoutManager(this)
        rv_drag_view.setDragAdapter(mAdapter)
        findViewById<DragRecyclerView>(R.id.rv_drag_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        // Paging requires the last item to be visible and at least one full page
                        // to be loaded. With limit 20, 20 items and last visible position 19, 19 +
                        // 1 == 20, so the next page loads. With only 12 items, no request is made.
                        if (layoutManager.findLastVisibleItemPosition() + 1 == mAdapter.itemCount && mAdapter.itemCount >= viewModel.limit) {
                            viewModel.loadGroupList()
                        }
                    }
                }
            }
        })
        // Dragging is enabled only when group sorting is permitted.
        rv_drag_view.dragEnable(PermissionGroupCheckUtils.isGroupSortEnable()).showDragAnimation(true).bindEvent(object : HoldTouchHelper.OnItemTouchEvent {
            override fun onItemClick(itemTouch: View, position: Int, x: Float, y: Float) {
                try {
                    // With a null list the bound is -1, so every position returns early.
                    if (position >= mAdapter.itemEntities?.size ?: -1) {
                        return
                    }
                    val groupBean = mAdapter.itemEntities!![position]
                    // Finds the name view's bounds relative to the touched row, or an empty Rect
                    // when the row has no such view.
                    val rectList = intArrayOf(R.id.lighting_home_group_item_name).map {
                        val dragLayoutItem = itemTouch.findViewById<View>(it)
                        return@map if (dragLayoutItem != null) {
                            val boundRect = dragLayoutItem.getRelativeRectTo(itemTouch)
                            boundRect.contains(x.toInt(), y.toInt())
                            return@map boundRect
                        } else {
                            Rect()
                        }
                    }
                    val unionRect = Rect()
                    rectList.forEach {
                        unionRect.union(it)
                    }
                    // A tap inside the name area opens the rename dialog. Any other tap is passed
                    // to the view model, and only the row it reports as changed is refreshed.
                    if (unionRect.contains(x.toInt(), y.toInt())) {
                        showRenameDialog(groupBean)
                    } else {
                        if (viewModel.onItemClicked(groupBean)) {
                            mAdapter.notifyItemChanged(position, 0)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Starts the drag and tells the view model which group pack is being moved, which
            // feeds isMoved and the movedItems count.
            override fun onLongPress(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
                try {
                    if (recyclerView is DragRecyclerView) {
                        recyclerView.startDrag(viewHolder)
                    }
                    mAdapter.itemEntities?.get(position)?.let {
                        it.groupPackBean?.let { groupPackBean ->
                            viewModel.onLongPressedMove(groupPackBean.groupPackageId)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        (rv_drag_view.adapter)?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // When rows are inserted at position 0 while the first visible row is already 0,
                // the list scrolls to the top so the new rows show.
                if (positionStart == 0) {
                    val layoutManager = rv_drag_view.layoutManager as LinearLayoutManager?
                    L.d(TAG, "onItemRangeInserted:$positionStart,FirstVisibleItem:${layoutManager?.findFirstVisibleItemPosition() ?: "null"}")
                    if (layoutManager?.findFirstVisibleItemPosition() == positionStart) {
                        rv_drag_view.smoothScrollToPosition(0)
                    }
                }
            }
        })
    }

    override fun onBackPressed() {
        // Same condition as the save button. The dialog's save option sends the order, and its
        // cancel option discards the moves and closes the screen.
        if (viewModel.isMoved() && PermissionGroupCheckUtils.isGroupSortEnable() && mAdapter.itemEntities?.size ?: 0 > 1) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                    this,
                    "",
                    resources?.getString(R.string.cl_dev_management_back_dialog_title),
                    resources?.getString(R.string.save),
                    resources?.getString(R.string.cl_dev_management_back_dialog_cancel),
                    object : BooleanConfirmAndCancelListener {
                        override fun onConfirm(o: Any?): Boolean {
                            ProgressUtils.showLoadingViewFullPage(this@GroupManagementActivity)
                            viewModel.onCompleteClicked(mAdapter.itemEntities)
                            return true
                        }

                        override fun onCancel(o: Any?): Boolean {
                            finishActivity()
                            return true
                        }
                    })
        } else {
            finishActivity()
        }
    }

    private fun updateSortedDevicesListSuccess() {
        ProgressUtils.hideLoadingViewFullPage()
        ToastUtil.shortToast(this, R.string.save_success)
        // Lets the calling screen know the order was saved.
        setResult(Activity.RESULT_OK)
        finishActivity()
    }

    private fun updateSortedDevicesListFail(error: String) {
        ProgressUtils.hideLoadingViewFullPage()
        showToast(error)
    }

    private fun refreshGroupName(groupPackId: String, newName: String) {
        mAdapter.refreshGroupName(groupPackId, newName)
    }

    fun showRenameDialog(groupBean: GroupPackBeanWrapper) {
        // groupPackageId is read before the dialog opens, so the confirm callback uses the id of
        // the row that was tapped.
        val packageGroupId = groupBean.groupPackBean!!.groupPackageId
        LightingDialogUtils.showInputNotEmptyDialog(this, resources.getString(R.string.rename)!!, "", "", groupBean.name, object : FamilyDialogUtils.SaveListener {
            override fun onConfirm(newGroupName: String): Boolean {
                // The success text is handed to the view model, and the new name arrives later
                // through renameResult.
                viewModel.renamePackageGroup(getString(R.string.success), newGroupName, packageGroupId!!)
                return true
            }

            override fun onCancel() {

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Clears the move and check state held by the view model and by
            // LightingGroupDataModel, so a later visit starts with nothing selected.
            viewModel.movedItems.clear()
            viewModel.checkedGroupItems.clear()
            LightingGroupDataModel.clearCheck()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkMoveItemsAlert() {
        // The alert appears once 90 or more items have been moved, and the current count is
        // formatted into its message.
        if (viewModel.movedItems.size >= 90) {
            FamilyDialogUtils.showConfirmAndCancelDialog(this,
                    "", String.format(resources.getString(R.string.cl_group_management_max_move_items_alert), viewModel.movedItems.size))
        }
    }

    override fun getPageName(): String {
        return TAG
    }

}
