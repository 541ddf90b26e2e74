/*
 * Shows a scene task's data-point actions as a swipeable list, where tapping a row opens a
 * function dialog, swiping deletes it and the toolbar button adds one through the presenter. On
 * creation it shows a full-page loading view, takes the presenter's value map and asks the
 * presenter to build the list. updateList sorts each result into data (titles found in
 * displayValueMap, which are shown) and otherData (the rest). Deleting a row moves it from data to
 * otherData and strips its dp entries from the presenter's current task before deleteTask. An
 * activity result carrying task JSON refreshes the value map and rebuilds the list.
 */
package com.tuya.smart.scene.edit.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.home.sdk.bean.scene.SceneTask
import com.tuya.smart.scene.R
import com.tuya.smart.scene.action.view.IFuncListView
import com.tuya.smart.scene.base.bean.ActionDpDpCodeBean
import com.tuya.smart.scene.edit.adapter.ActionEditAdapter
import com.tuya.smart.scene.edit.adapter.OnActionItemClickListener
import com.tuya.smart.scene.edit.presenter.ActionEditListPresenter
import com.tuya.smart.scene.edit.view.IActionEditListView
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenu
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import com.tuyasmart.stencil.base.activity.BaseActivity
import com.tuyasmart.stencil.bean.MenuBean
import com.tuyasmart.stencil.utils.RecyclerViewUtils

class ActionEditListActivity : BaseActivity(), IActionEditListView, SwipeMenuItemClickListener,
    SwipeMenuCreator, OnActionItemClickListener,
    IFuncListView {

    var actionRv: SwipeMenuRecyclerView? = null
    var mAdapter: ActionEditAdapter? = null
    /**
     * Created lazily without synchronization, so it must only be touched from the main thread, as
     * all callers here are.
     */
    val mPresenter: ActionEditListPresenter by lazy(LazyThreadSafetyMode.NONE) {
        ActionEditListPresenter(this, this, this)
    }
    /**
     * Holds the first non-empty result only, because it is filled only while still empty.
     */
    val totalData = ArrayList<MenuBean>()
    /**
     * The adapter is built on this same list, so it must be changed in place and then notified,
     * never reassigned.
     */
    val data = ArrayList<MenuBean>()
    val otherData = ArrayList<MenuBean>()
    var mEmptyView: View? = null
    var mAdd: TextView? = null
    /**
     * Keyed by MenuBean title; whether a title is present decides if a row goes to data or
     * otherData.
     */
    var displayValueMap = HashMap<String, String>()

    override fun getPageName(): String {
        return ActionEditListActivity::class.java.simpleName
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_action_edit_list)
        initToolbar()
        initView()
        initData()
    }


    /**
     * The value map is fetched before initList so that updateList filters against it.
     */
    private fun initData() {
        ProgressUtils.showLoadingViewFullPage(this)
        displayValueMap = mPresenter.getValueMap()
        mPresenter.initList()
    }

    private fun initView() {
        toolBar.parent.run {
            this as View
            setBackgroundColor(ContextCompat.getColor(this@ActionEditListActivity, R.color.white))
        }
        setTitle(
            getString(
                R.string.cl_scene_set_dp_function
            )
        )
        setDisplayHomeAsUpEnabled()
        actionRv = findViewById(R.id.scene_activity_action_edit_rv)
        mEmptyView = findViewById<RelativeLayout>(R.id.rl_empty)
        // The returned view is kept so its visibility can follow whether any hidden entries
        // remain.
        mAdd = setDisplayRightRedSave(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            mPresenter.gotoAddDp()
        })
        mAdd?.text = getString(R.string.add)
        mAdapter = ActionEditAdapter(data)
        mAdapter?.addOnItemClickListener(this)
        actionRv?.setSwipeMenuItemClickListener(this)
        actionRv?.setSwipeMenuCreator(this)
        actionRv?.adapter = mAdapter
        actionRv?.layoutManager = LinearLayoutManager(this)
        RecyclerViewUtils.initRecycler(actionRv)
    }

    private fun setViewStatus(isShowEmpty: Boolean) {
        if (isShowEmpty) {
            mEmptyView?.visibility = View.VISIBLE
            actionRv?.visibility = View.GONE
        } else if (!isShowEmpty) {
            mEmptyView?.visibility = View.GONE
            actionRv?.visibility = View.VISIBLE
        }
    }

    override fun onItemClick(menuBridge: SwipeMenuBridge?) {
        menuBridge?.closeMenu()
        val direction = menuBridge!!.direction
        val adapterPosition = menuBridge.adapterPosition
        val menuPosition = menuBridge.position
        // Right swipe menu holds the delete item
        if (direction == -1) {
            mAdd?.visibility = View.VISIBLE
            // After a row is removed, at least one entry is no longer shown, so the add button is
            // made visible again.
            val deleteData = data.removeAt(adapterPosition)
            otherData.add(deleteData)
            // The row's eventName holds JSON that gives the dpId and dpCode used as keys below.
            val bean = JSONObject.parseObject(deleteData.eventName, ActionDpDpCodeBean::class.java)
            val key = mPresenter.mapKey
            var map: MutableMap<String, Any>?
            if (mPresenter.data.containsKey(key)) {
                val task = mPresenter.data[key]
                if (task?.actionDisplayNew != null) {
                    task.actionDisplayNew.remove(bean.dpId)
                }
                map = task?.executorProperty
                if (map != null) {
                    map.remove(bean.dpId)
                    map.remove(bean.dpCode)
                }
            }
            // Dropping the title makes a later updateList place this bean in otherData instead of
            // data.
            if (displayValueMap.containsKey(deleteData.title)) {
                displayValueMap.remove(deleteData.title)
            }
            mPresenter.deleteTask()
            mAdapter?.notifyDataSetChanged()
        }
        // Runs for any direction, so the empty view also tracks the list after clicks that do not
        // delete.
        if (data.isEmpty()) {
            setViewStatus(true)
        } else {
            setViewStatus(false)
        }
    }

    /**
     * Each view type gets one delete item in the right menu, dp_56 wide and as tall as the row;
     * the left menu is left empty.
     */
    override fun onCreateMenu(swipeLeftMenu: SwipeMenu?, swipeRightMenu: SwipeMenu?, viewType: Int) {
        val width = resources.getDimensionPixelSize(R.dimen.dp_56)
        val deleteItem = SwipeMenuItem(this)
            .setBackground(R.drawable.scene_shape_delete_red)
            .setText(R.string.ty_delete)
            .setTextColor(Color.WHITE)
            .setWidth(width)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        swipeRightMenu!!.addMenuItem(deleteItem)
    }

    override fun onItemClick(menuBean: MenuBean, position: Int) {
        mPresenter.showFunctionDialog(menuBean)
    }

    /**
     * Example: with 5 results of which 3 titles are in displayValueMap, data gets 3 and otherData
     * 2, and the add button shows; if all 5 match, it hides.
     */
    override fun updateList(result: ArrayList<MenuBean>) {
        data.clear()
        otherData.clear()
        if (totalData.isEmpty()) {
            totalData.addAll(result)
        }
        result.forEach {
            if (displayValueMap.containsKey(it.title)) {
                data.add(it)
            } else {
                otherData.add(it)
            }
        }
        if (data.size == result.size) {
            mAdd?.visibility = View.GONE
        } else {
            mAdd?.visibility = View.VISIBLE
        }
        if (data.isEmpty()) {
            setViewStatus(true)
        } else {
            setViewStatus(false)
        }
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * The parameter data shadows the data field, so here it means the result Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are used only when the code is 4096 and extra_task_data is non-empty; all others
        // are ignored.
        if (resultCode == 4096) {
            val jsonStr = data?.getStringExtra("extra_task_data")
            if (!TextUtils.isEmpty(jsonStr)) {
                // Parsing is done with fastjson's circular reference detection turned off.
                val task = JSONObject.parseObject(
                    jsonStr,
                    SceneTask::class.java,
                    Feature.DisableCircularReferenceDetect
                )
                refreshView(task)
            }
        }
    }

    /**
     * The value map is refreshed before initList so the rebuilt list is filtered against the new
     * values.
     */
    private fun refreshView(resultTask: SceneTask) {
        mPresenter.refreshValueMap(resultTask)
        mPresenter.initList()
    }
}
