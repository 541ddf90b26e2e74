/*
 * Shows one project's settings (name, manager, contact info, address and type) and lets the user
 * edit them or delete the project. The project id from startActivityForResult drives two
 * view-model loads in initData. The projectResponse observer fills the rows and stores
 * mCurrentProjectBiz, which each click handler needs before it opens a dialog. Edits go through
 * showInputDialog with length limits from the validation config. Deletion runs in order: a
 * password dialog, verification, a confirm dialog, deleteProject, then a result intent.
 */
package com.tuya.smart.lighting.project.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.lighting.baselib.base.LightingBaseActivity
import com.tuya.smart.lighting.baselib.util.res2Color
import com.tuya.smart.lighting.baselib.util.res2String
import com.tuya.smart.lighting.baselib.widget.ItemView
import com.tuya.smart.lighting.project.R
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.bean.ProjectValidationBizBean
import com.tuya.smart.lighting.project.viewmodel.ProjectSettingViewModel
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess
import com.tuya.smart.lighting.sdk.identity.CheckIdentity
import com.tuya.smart.uispecs.component.contentmanager.ContentPasswordInputManager
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.dialog.FamilyDialog
import com.tuya.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.tuya.smart.uispecs.component.dialog.TitleManager
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.CommonUtil

/**
 * @desc : 项目设置页面版
 */
class ProjectSettingActivity : LightingBaseActivity() {

    companion object {

        const val REGION_LIST_REQUEST = 1

        /**
         * Does nothing when the context is not an Activity, because only an Activity can start
         * another for a result. The id travels under the "project_id" extra.
         */
        fun startActivityForResult(context: Context, projectId: Long, requestCode: Int) {
            if (context is Activity) {
                context.startActivityForResult(
                    Intent(context, ProjectSettingActivity::class.java).apply {
                        putExtra("project_id", projectId)
                    },
                    requestCode
                )
            }
        }
    }

    /**
     * The four edit rows share the CheckIdentity key PROJECT_INFO_EDIT and differ only by tag.
     * AutoActionProcess.bind is handed this class and instance in initData.
     */
    @CheckIdentity(
        key = "PROJECT_INFO_EDIT",
        tag = "PROJECT_INFO_NAME"
    )
    internal var itemProjectName: ItemView? = null

    @CheckIdentity(
        key = "PROJECT_INFO_EDIT",
        tag = "PROJECT_INFO_ADDRESS"
    )
    internal var itemProjectAddress: ItemView? = null

    @CheckIdentity(
        key = "PROJECT_INFO_EDIT",
        tag = "PROJECT_INFO_INFO"
    )
    internal var itemContactInfo: ItemView? = null

    @CheckIdentity(
        key = "PROJECT_INFO_EDIT",
        tag = "PROJECT_INFO_MANAGER"
    )
    internal var itemProjectManager: ItemView? = null

    /**
     * The delete button has its own key, PROJECT_DEL, separate from the edit rows.
     */
    @CheckIdentity(
        key = "PROJECT_DEL",
        tag = "PROJECT_DEL"
    )
    private var mTvDelete: TextView? = null

    /**
     * The type row is found lazily and has no identity annotation or click handler. Only the
     * projectResponse observer writes to it.
     */
    private val itemProjectType: ItemView by lazy {
        findViewById<ItemView>(R.id.item_view_project_type)
    }

    /**
     * ViewModelProvider(this) scopes the view model to this activity, so every observer below
     * listens to the same instance.
     */
    internal val viewModel: ProjectSettingViewModel by lazy {
        ViewModelProvider(this).get(ProjectSettingViewModel::class.java)
    }

    /**
     * Stays null until projectResponse first emits. The click handlers treat null as "project not
     * loaded yet" and ignore taps.
     */
    internal var mCurrentProjectBiz: ProjectBizBean? = null
    /**
     * Stays null until the validation config arrives. Dialogs opened before then receive null
     * length limits.
     */
    internal var projectValidationBizBean: ProjectValidationBizBean? = null


    override fun getLayoutId(): Int {
        return R.layout.lighting_project_activity_project_setting
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(this, res2Color(R.color.lighting_project_main_bg))
    }

    override fun initToolBar() {
        super.initToolBar()
        setTitle(getString(R.string.family_setting))
    }

    override fun viewStatusObserve() {
        // Passes every generic response to the base class's setViewStatusObserve.
        viewModel.responseLiveData.observe(this, Observer {
            setViewStatusObserve(it, this)
        })
    }

    override fun initView() {

        itemProjectName = findViewById(R.id.item_view_project_name)

        itemProjectManager = findViewById(R.id.item_view_project_manager)

        itemContactInfo = findViewById(R.id.item_view_project_contact_info)

        itemProjectAddress = findViewById(R.id.item_view_project_address)

        mTvDelete = findViewById(R.id.tvDelete)
    }

    override fun initData() {

        AutoActionProcess.bind(ProjectSettingActivity::class.java, this)

        // If mCurrentProjectId is null, neither the project info nor the validation config is
        // requested, and the rows stay empty.
        mCurrentProjectId?.let {
            viewModel.getProjectInfo(it)
        }

        mCurrentProjectId?.let {
            viewModel.getValidationConfig(it)
        }

        viewModel.projectValidationResponse.observe(this, Observer {
            projectValidationBizBean = it
        })

        // Only a true value acts. The result carries result_delete=true and the project id so the
        // caller can tell which project went away. A false value leaves the screen open.
        viewModel.deleteResponse.observe(this, Observer { isDeleteSuccess ->
            if (isDeleteSuccess) {
                setResult(RESULT_OK, Intent().apply {
                    putExtra("result_delete", true)
                    putExtra("project_id", mCurrentProjectId)
                })
                finish()
            }
        })

        // Fires after verifyDeletePw succeeds and carries the verified password into the final
        // confirm dialog. A null password becomes an empty string.
        viewModel.verifyPwResultResponse.observe(this, Observer { password ->

            showProjectDeleteTip(R.string.family_project_delete_dialog_title, password ?: "")

        })

    }

    override fun initEvent() {
        itemProjectName?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if (mCurrentProjectBiz == null) {
                return@setOnClickListener
            }
            // The current row text pre-fills the dialog. The callback receives the entered name,
            // which the view model is expected to save and then re-emit on projectResponse.
            showInputDialog(
                title = res2String(R.string.cl_project_name),
                inputContent = itemProjectName!!.content,
                maxInputLength = projectValidationBizBean?.projectNameMax,
                minInputLength = projectValidationBizBean?.projectNameMin
            ) { newProjectName ->
                viewModel.onProjectNameChange(newProjectName)
            }
        }
        itemProjectManager?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if (mCurrentProjectBiz == null) {
                return@setOnClickListener
            }
            showInputDialog(
                title = res2String(R.string.cl_project_leader_name),
                inputContent = itemProjectManager!!.content,
                maxInputLength = projectValidationBizBean?.managerNameMax,
                minInputLength = projectValidationBizBean?.projectNameMin
            ) { newProjectLeaderName ->
                viewModel.onProjectLeaderNameChange(newProjectLeaderName)
            }
        }
        itemContactInfo?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if (mCurrentProjectBiz == null) {
                return@setOnClickListener
            }
            showInputDialog(
                title = res2String(R.string.cl_project_leader_mobile),
                inputContent = itemContactInfo!!.content,
                maxInputLength = projectValidationBizBean?.contactInfoMax,
                minInputLength = projectValidationBizBean?.contactInfoMin
            ) { newMobileNumber ->
                viewModel.onProjectLeaderMobileChange(newMobileNumber)
            }
        }
        // Address editing goes through a separate listener that holds this activity. Its outcome
        // returns through onActivityResult.
        itemProjectAddress?.setOnClickListener(ProjectAddressClickListener(this))
        mTvDelete?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if (mCurrentProjectBiz == null) {
                return@setOnClickListener
            }
            // Opens the first step of deletion. Nothing is deleted until verification and the
            // second confirm both pass.
            showDeletePasswordVerifyTip(R.string.please_input_wifi_password)
        }
        // This observer is registered in initEvent rather than initData, but it is still tied to
        // this activity's lifecycle.
        viewModel.projectResponse.observe(this, Observer { projectBiz ->
            mCurrentProjectBiz = projectBiz
            // A result is set only when a name was already shown and it changed. For example,
            // shown "A" and received "B" sets RESULT_OK with project_name "B". The first load
            // (blank row) sets no result.
            if (itemProjectName?.content?.isNotBlank() == true) {
                if (itemProjectName?.content != projectBiz.name) {
                    setResult(RESULT_OK, Intent().apply {
                        putExtra("project_id", projectBiz.id)
                        putExtra("project_name", projectBiz.name)
                    })
                }
            }
            // This line comes after the comparison above, so the old name is still on screen while
            // the check runs.
            itemProjectName?.content = projectBiz.name

            itemProjectManager?.content = projectBiz.managerName
            itemContactInfo?.content = projectBiz.contactInfo
            itemProjectAddress?.content = projectBiz.address
            itemProjectType.content = projectBiz.projectTypeName
        })
    }

    /**
     * Skipped when mCurrentProjectId is null. The outcome arrives on deleteResponse.
     */
    fun doDeleteProject(password: String) {
        mCurrentProjectId?.let {
            viewModel.deleteProject(it, password)
        }
    }

    /**
     * Holds the latest text from the delete password dialog. It is overwritten on every keystroke
     * and read only when Confirm is pressed.
     */
    var passwordText: String = ""

    private fun showDeletePasswordVerifyTip(titleId: Int) {
        FamilyDialog.Builder.create()
            .TitleBuild(TitleManager(this, getString(titleId), true))
            .ContentBuild(
                ContentPasswordInputManager(this, "", "", -1)
                    .apply {
                    setListener(object : ContentPasswordInputManager.TextChangeListener {
                        override fun onTextChange(text: String) {
                            passwordText = text
                        }
                    })
                }
            )
            .FooterBuild(FooterConfirmAndCancelManager(
                this,
                getString(R.string.cancel),
                getString(R.string.Confirm),
                object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(p0: Any?): Boolean {
                        // Sends whatever text was last typed, which may be empty. Success comes
                        // back on verifyPwResultResponse and opens showProjectDeleteTip.
                        viewModel.verifyDeletePw(passwordText)
                        return true
                    }

                    override fun onCancel(p0: Any?): Boolean {
                        return true
                    }
                }))
            .CancelBuild(false)
            .build()
            .show(this)
    }

    private fun showProjectDeleteTip(titleId: Int, passWord: String) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(titleId),
            getString(R.string.family_project_delete_dialog_tip),
            getString(R.string.ty_alert_confirm),
            getString(R.string.cancel),
            false,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(p0: Any?): Boolean {
                    // Uses the password captured when this dialog was built, which is the one that
                    // passed verification.
                    doDeleteProject(passWord)
                    return true
                }

                override fun onCancel(p0: Any?): Boolean {
                    return true
                }
            })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        L.e("elfin", "result $resultCode ,request $requestCode")
        // Only handles REGION_LIST_REQUEST results with RESULT_OK. Any other request code or a
        // cancelled result is ignored.
        if (requestCode == REGION_LIST_REQUEST && resultCode == Activity.RESULT_OK) {
            val regionId = data?.getStringExtra("region_id")
            val regionName = data?.getStringExtra("region_name")
            // Both extras must be non-blank. For example, region_id "12" with a blank region_name
            // makes no address change.
            if (regionId.isNullOrBlank() || regionName.isNullOrBlank()) {
                return
            }
            // Passes the name first and the id second. The updated address reaches the row through
            // projectResponse.
            viewModel.onProjectFullAddressChange(regionName, regionId)
        }
    }


}
