/*
 * Lets the user pick a product category for a new group pack in an area, then routes the choice
 * onward. The area id from the intent and the current project id go to the view model before
 * loading starts. A full-page loader stays up until the list or an error arrives. The list then
 * fills the adapter, or the group_view placeholder is shown. A tapped category goes back through
 * the companion startActivity, which chooses the next screen.
 */
package com.tuya.smart.panel.group.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.project.manager.ProjectManager
import com.tuya.smart.lighting.sdk.bean.group.GroupPackDevTypeBean
import com.tuya.smart.panel.R
import com.tuya.smart.panel.group.adapter.DeviceTypeAdapter
import com.tuya.smart.panel.group.viewmodel.GroupDeviceTypeViewModel
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager
import com.tuya.smart.utils.ToastUtil
import com.tuyasmart.stencil.base.activity.BaseActivity
import kotlin.jvm.JvmStatic

/**
 * @Description: 选择套装的产品品类
 */
class GroupDeviceTypeActivity : BaseActivity() {

    private val viewModel: GroupDeviceTypeViewModel by lazy {
        ViewModelProvider(this).get(GroupDeviceTypeViewModel::class.java)
    }

    private val mAdapter: DeviceTypeAdapter by lazy { DeviceTypeAdapter(this) }

    private var areaId: Long? = null

    companion object {
        const val TAG = "GroupDeviceTypeActivity"

        /**
         * @param areaId 分区id
         * @param topCategory 品类code
         */
        @JvmStatic
        fun startActivity(context: Context, areaId: Long?, topCategory: String) {
            // Without an area id nothing is opened and the call returns silently.
            if (areaId == null) {
                return
            }
            // The "zm" category skips choosing a main device and opens the device list with a null
            // device id; every other category goes to GroupMainDeviceActivity, which reads both
            // extras.
            if ("zm" == topCategory) {
                GroupDeviceListActivity.startAddGroupPack(context, areaId, topCategory, null)
            } else {
                val intent = Intent(context, GroupMainDeviceActivity::class.java)
                intent.putExtra("extra_area_id", areaId)
                intent.putExtra("extra_top_category", topCategory)
                // Android requires a new task when an activity is started from a non-Activity
                // context such as the application context.
                if (context !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            }

        }

        @JvmStatic
        fun startPackGroupDeviceTypeActivity(context: Context, areaId: Long?) {
            val intent = Intent(context, GroupDeviceTypeActivity::class.java)
            intent.putExtra("extra_area_id", areaId)
            intent.putExtra("extra_group_type", 1)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters: the layout must exist before the view lookups, and initView must hand
        // the ids to the view model before initObserve starts loading.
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
        // getLongExtra never returns null, so the !! below cannot fail; a missing extra yields -1,
        // which is passed on as is.
        areaId = intent.getLongExtra("extra_area_id", -1)
        viewModel.setProjectId(ProjectManager.getInstance().currentProjectId, areaId!!)
    }

    private fun initObserve() {
        // The loader is hidden by whichever observer fires, the list or the error, so either
        // outcome ends the loading state.
        ProgressUtils.showLoadingViewFullPage(this)
        // Loading starts before observing; LiveData still delivers its latest value once the
        // observer is attached and the activity is started.
        viewModel.loadDeviceTypeList()
        viewModel.deviceTypeList.observe(
            this,
            Observer<ArrayList<GroupPackDevTypeBean>?> {
                ProgressUtils.hideLoadingViewFullPage()
                // Null and empty lists are treated alike: the adapter keeps its old data and
                // group_view is shown.
                if (!it.isNullOrEmpty()) {
                    findViewById<Group>(R.id.group_view).visibility = View.GONE
                    mAdapter.updateDataSource(it)
                } else {
                    findViewById<Group>(R.id.group_view).visibility = View.VISIBLE
                }

            })

        viewModel.errorMsg.observe(this, Observer {
            ProgressUtils.hideLoadingViewFullPage()
            ToastUtil.shortToast(this, it)
        })
    }

    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.rv_device).layoutManager =
            WrapContentLinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_device).adapter = mAdapter
        mAdapter.setOnItemClickListener(object : DeviceTypeAdapter.OnItemClickListener {
            override fun onItemClickListener(devTypeBean: GroupPackDevTypeBean) {
                // The tapped category's code decides whether the device list or the main-device
                // picker opens.
                startActivity(this@GroupDeviceTypeActivity, areaId, devTypeBean.code)
            }
        })
    }

    override fun getPageName(): String {
        return TAG
    }

}
