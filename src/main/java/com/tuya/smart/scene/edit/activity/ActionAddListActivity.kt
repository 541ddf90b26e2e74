/*
 * Lists the functions that can be added as scene actions. After building the toolbar and list, the
 * activity asks the lazily created presenter for a title-to-value map and then for the function
 * list. The presenter answers through updateList, which splits the items by whether their title is
 * a key in that map and refreshes the adapter. Item taps open the presenter's function dialog, and
 * the save button calls its saveTask.
 */
package com.tuya.smart.scene.edit.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.scene.R
import com.tuya.smart.scene.action.view.IFuncListView
import com.tuya.smart.scene.edit.adapter.ActionEditAdapter
import com.tuya.smart.scene.edit.adapter.OnActionItemClickListener
import com.tuya.smart.scene.edit.presenter.ActionAddListPresenter
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import com.tuyasmart.stencil.base.activity.BaseActivity
import com.tuyasmart.stencil.bean.MenuBean
import com.tuyasmart.stencil.utils.RecyclerViewUtils

import java.util.ArrayList
import java.util.HashMap

import kotlin.LazyThreadSafetyMode

class ActionAddListActivity : BaseActivity(), OnActionItemClickListener, IFuncListView {

    /**
     * These are the items the adapter was given; updateList refills this same list instead of
     * replacing it.
     */
    val data: ArrayList<MenuBean> = ArrayList()
    /**
     * These are items whose title is a key in displayValueMap; they are kept apart from data and
     * not handed to the adapter.
     */
    val otherData: ArrayList<MenuBean> = ArrayList()
    var actionRv: SwipeMenuRecyclerView? = null
    var mSave: TextView? = null
    var mAdapter: ActionEditAdapter? = null
    var displayValueMap: HashMap<String,String> = HashMap()

    /**
     * NONE skips locking; the first access is in initData during onCreate, on the main thread.
     */
    val mPresenter: ActionAddListPresenter by lazy(LazyThreadSafetyMode.NONE) {
        ActionAddListPresenter(this, this)
    }

    override fun getPageName(): String {
        return ActionAddListActivity::class.java.simpleName
    }

    /**
     * initView needs the toolbar from initToolbar, and the adapter must exist before initData
     * starts a load that may call updateList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_action_add_list)
        initToolbar()
        initView()
        initData()
    }

    private fun initData() {
        ProgressUtils.showLoadingViewFullPage(this);
        // The map is read before initList so that it is in place when a result reaches updateList.
        displayValueMap = mPresenter.getValueMap()
        mPresenter.initList()
    }

    private fun initView() {
        val toolBar = toolBar
        (toolBar.parent as View).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        title = getString(R.string.cl_scene_add_dp_function)
        setDisplayHomeAsUpEnabled()
        actionRv = findViewById(R.id.scene_activity_action_add_rv)
        mSave = setDisplayRightRedSave(View.OnClickListener { v: View? ->
            ViewTrackerAgent.onClick(v)
            mPresenter.saveTask()
        })
        mSave?.setText(getString(R.string.save))
        mAdapter = ActionEditAdapter(data)
        mAdapter?.addOnItemClickListener(this)
        actionRv?.setAdapter(mAdapter)
        actionRv?.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))

        RecyclerViewUtils.initRecycler(actionRv)
    }

    override fun onItemClick(menuBean: MenuBean, position: Int) {
        mPresenter.showFunctionDialog(menuBean)
    }

    /**
     * Both lists are cleared first, so each result replaces the previous one rather than adding to
     * it.
     */
    override fun updateList(result: ArrayList<MenuBean>) {
        data.clear()
        otherData.clear()
        for (menuBean in result) {
            // For example, with map key "Switch" and result titles "Switch" and "Brightness",
            // otherData gets Switch and data gets Brightness.
            if(displayValueMap.containsKey(menuBean.title)){
                otherData.add(menuBean)
            }else{
                data.add(menuBean)
            }
        }
        if(null != mAdapter){
            mAdapter!!.notifyDataSetChanged()
        }
    }
}
