/*
 * Shows the user's projects in a list and handles switching the current project, opening a
 * project's settings and creating a new project. ProjectManageViewModel publishes results through
 * LiveData, and the observers here pass them on to the adapter or to dialogs. The adapter gets
 * both the list and the current project id. When the settings screen returns, single rows are
 * updated or removed without reloading the whole list. A home-change listener is registered in
 * initData and unregistered in onDestroy; it sets a flag that onResume reads to reload the list
 * once.
 */
package com.tuya.smart.lighting.project.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.sdk.home.presenter.TuyaReleationListenerManager
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener
import com.tuya.smart.lighting.baselib.base.LightingBaseActivity
import com.tuya.smart.lighting.baselib.bean.SimpleTypeBean
import com.tuya.smart.lighting.baselib.util.LightingBottomChooseDialogUtils
import com.tuya.smart.lighting.baselib.util.res2Color
import com.tuya.smart.lighting.baselib.util.verifyContext
import com.tuya.smart.lighting.project.R
import com.tuya.smart.lighting.project.adapter.ProjectListAdapter
import com.tuya.smart.lighting.project.api.ProjectManager
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.viewmodel.ProjectManageViewModel
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess
import com.tuya.smart.lighting.sdk.identity.CheckIdentity
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.CommonUtil

class ProjectManageActivity : LightingBaseActivity() {
    private val rvList by lazy { findViewById<RecyclerView>(R.id.rv_project_list) }
    private val projectAdapter by lazy { ProjectListAdapter() }
    private val viewModel by lazy { ViewModelProvider(this).get(ProjectManageViewModel::class.java) }

    /**
     * Set by the home-change listener and cleared in onResume right after the reload, so several
     * additions while this screen is paused cause only one reload.
     */
    private var isNeedRefresh = false

    /**
     * Nullable because it is assigned in initView. initEvent attaches its click listener through a
     * safe call, so no listener is set if the view has not been found by then.
     */
    @CheckIdentity(key = "PROJECT_ADD", tag = "PROJECT_ADD")
    private var tvAdd: TextView? = null

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, ProjectManageActivity::class.java)
            context.startActivity(intent.verifyContext(context))
        }

        /**
         * Passed to ProjectSettingActivity and checked again in onActivityResult, so only results
         * from the settings screen are applied to the list.
         */
        const val SETTING_REQUEST_CODE = 0x01
    }

    // Marks the project list for reload on the next resume when a project is added
    private val mProjectChangeListener = object : ITuyaHomeChangeListener {
        override fun onHomeInvite(homeId: Long, homeName: String?) {
        }

        override fun onHomeRemoved(homeId: Long) {
        }

        override fun onHomeAdded(homeId: Long) {
            isNeedRefresh = true
        }

        override fun onHomeInfoChanged(homeId: Long) {

        }

        override fun onSharedDeviceList(sharedDeviceList: MutableList<DeviceBean>?) {

        }

        override fun onSharedGroupList(sharedGroupList: MutableList<GroupBean>?) {

        }

        override fun onServerConnectSuccess() {

        }

    }

    override fun getLayoutId(): Int {
        return R.layout.lighting_project_activity_project_manage
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(this, res2Color(R.color.lighting_project_main_bg))
    }

    override fun initToolBar() {
        super.initToolBar()
        title = getString(R.string.family_manage)
    }

    override fun viewStatusObserve() {
        viewModel.responseLiveData.observe(this, Observer {
            setViewStatusObserve(it, this)
        })

        // An empty config list does nothing. A list with exactly one type opens
        // CreateProjectActivity directly with that type. With two or more, each entry becomes a
        // SimpleTypeBean holding its type as id, its name and its icon URL, and the id of the
        // picked bean is passed to CreateProjectActivity.
        viewModel.configListResponse.observe(this, Observer {

            if (it.isEmpty()) return@Observer
            if (it.size == 1) {
                CreateProjectActivity.startActivity(this, it[0].projectType)
            } else {
                val list = arrayListOf<SimpleTypeBean>()
                it.forEach {
                    list.add(SimpleTypeBean(it.projectType, it.projectTypeName, it.projectIconUrl))
                }
                val utils = LightingBottomChooseDialogUtils()
                utils.showBottomChooseDialog(
                    this,
                    getString(R.string.cl_select_project_type),
                    list
                ) { _, typeBean ->
                    CreateProjectActivity.startActivity(this, typeBean.id)
                }

            }
        })
    }

    override fun initView() {
        tvAdd = findViewById(R.id.tv_add_project)
    }

    override fun initData() {
        AutoActionProcess.bind(ProjectManageActivity::class.java, this)
        TuyaReleationListenerManager.getInstance()
            .registerTuyaHomeChangeListener(mProjectChangeListener)
        // The adapter receives the current id through this callback. The same id is compared in
        // the switch handler. If projectManager is null, the callback never runs and currentId
        // stays at whatever the adapter holds.
        ProjectManager().projectManager?.getCurrentProjectId {
            projectAdapter.currentId = it
        }

        rvList?.layoutManager = LinearLayoutManager(this)
        rvList?.adapter = projectAdapter

        viewModel.projectListResponse.observe(this, Observer {
            projectAdapter.updateDataSource(it)
        })

        viewModel.projectPermission.observe(this, Observer {
            showAddProjectAlertDialog(it)
        })

        // A failed permission check still goes on to load the project type config, which starts
        // the creation flow observed in viewStatusObserve.
        viewModel.projectPermissionFail.observe(this, Observer {
            viewModel.getConfigList()
        })

    }

    override fun initEvent() {
        viewModel.getProjectList()

        projectAdapter.setOnInfoClickListener {
            ProjectSettingActivity.startActivityForResult(
                this,
                it.id,
                SETTING_REQUEST_CODE
            )
        }

        projectAdapter.setOnSwitchClickListener {
            // Tapping the project that is already current does nothing. Otherwise, once
            // shiftProject calls back, the "home" route opens with tab "ty_lighting" and this
            // screen finishes.
            if (it.id == projectAdapter.currentId) return@setOnSwitchClickListener
            ProjectManager().projectManager?.shiftProject(
                it.id,
                it.name
            ) {
                val bundle = Bundle()
                bundle.putString("tab", "ty_lighting")
                UrlRouter.execute(UrlRouter.makeBuilder(this, "home", bundle))
                finish()
            }
        }

        tvAdd?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // The result comes back through either projectPermission, which shows an alert, or
            // projectPermissionFail, which loads the project types.
            viewModel.checkAddProjectPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isNeedRefresh) {
            viewModel.getProjectList()
            isNeedRefresh = false
        }
    }

    override fun onDestroy() {
        // Matches the registration in initData, so the listener manager stops holding a listener
        // that refers to this destroyed activity.
        TuyaReleationListenerManager.getInstance()
            .unRegisterTuyaHomeChangeListener(mProjectChangeListener)
        super.onDestroy()
    }

    private fun showAddProjectAlertDialog(validateAlertInfoBean: ValidateAlertInfoBean) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            validateAlertInfoBean.title,
            validateAlertInfoBean.message
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code, any result code other than RESULT_OK, or null data
        // are ignored.
        if (requestCode == SETTING_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            val projectName = data.getStringExtra("project_name") ?: ""
            // Missing extras fall back to id 0 and an empty name. When result_delete is true the
            // rebuilt bean is removed from the adapter; otherwise the adapter is told to update
            // that item with the returned values.
            val projectId = data.getLongExtra("project_id", 0L)
            val isDeleted = data.getBooleanExtra("result_delete", false)
            val bizBean = ProjectBizBean(projectId, projectName)
            if (isDeleted) {
                projectAdapter.removeItem(bizBean)
            } else {
                projectAdapter.setItemNotify(bizBean)
            }
        }

    }

}
