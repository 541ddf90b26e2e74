/*
 * A full-screen dialog that blocks the back key and is shown when the user has no project. It
 * offers two actions: create a project or log out. Creating goes through
 * CheckAddPermissionPresenter, which calls back into showAddProjectAlertDialog. A true flag
 * reveals an inline alert panel filled from the returned bean, and a false flag opens the project
 * chooser from the project service. Logging out calls the user SDK; on success it dismisses the
 * dialog, finishes other activities and routes to the login service. A permission listener,
 * registered in onCreate and unregistered in onDetachedFromWindow, keeps the create button's
 * visibility current.
 */
package com.tuya.smart.lighting.homepage.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.tuya.smart.android.user.api.ILogoutCallback
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.homepage.ui.presenter.CheckAddPermissionPresenter
import com.tuya.smart.lighting.homepage.ui.view.ICheckAddPermissionView
import com.tuya.smart.lighting.project.func.api.AbsProjectServiceApi
import com.tuya.smart.lighting.sdk.api.IPermissionsLoadOver
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.utils.ToastUtil
import com.tuyasmart.stencil.app.Constant
import com.tuyasmart.stencil.utils.LoginHelper

/**
 * Extends AlertDialog rather than any fragment class, uses the Dialog_FullScreen style and serves
 * as the presenter's view.
 */
class EmptyProjectFragment(
        context: Context
) : AlertDialog(context, R.style.Dialog_FullScreen), ICheckAddPermissionView {
    /**
     * Null until initView runs, so a permission callback that arrives earlier changes nothing.
     */
    var tvOperation: TextView? = null

    /**
     * Kept in a field so that the same instance is passed to both the register and the unregister
     * calls.
     */
    private val permissionLoadOver = object : IPermissionsLoadOver {
        override fun onPermissionsSuccess() {
            // The create button is shown only when the cached identity contains the PROJECT_ADD
            // code; a failed load leaves its visibility as it was.
            tvOperation?.visibility = if (IdentityCacheManager.getInstance().isContainsCode("PROJECT_ADD")) View.VISIBLE else View.GONE
        }

        override fun onPermissionsFailed() {}
    }

    /**
     * Built on first use, which is the first create-button click, with this dialog as its view.
     */
    private val mPresenter by lazy {
        CheckAddPermissionPresenter(this)
    }


    override fun setContentView(view: View) {
        super.setContentView(view)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because initView finds its views by id and would
        // otherwise get nulls.
        setContentView(R.layout.lighting_homepage_empty_view)
        initView()
        // Registered after initView so a callback finds tvOperation set; the same 0 is passed
        // again when unregistering.
        IdentityCacheManager.getInstance().registerProjectPermissions(
                0,
                permissionLoadOver
        )
    }

    private fun initView() {
        val clEmptyView: LinearLayout? = findViewById(R.id.cl_empty_view)
        clEmptyView?.setBackgroundResource(R.color.lighting_project_bg)
        val tvEmpty: TextView? = findViewById(R.id.tv_tip)
        tvOperation = findViewById(R.id.tv_operation)
        val tvOperation2: TextView? = findViewById(R.id.tv_operation2)
        tvOperation2?.text = context.resources.getString(R.string.logout)

        tvEmpty?.setText(R.string.lighting_homepage_empty_project)
        tvOperation?.setText(R.string.lighting_homepage_create_project)

        tvOperation?.setOnClickListener {
            checkAddProjectPermission()
        }

        tvOperation2?.setOnClickListener {
            // The full-page loader is hidden in both callbacks, so the screen stays blocked until
            // the logout call answers.
            ProgressUtils.showLoadingViewFullPage(context)
            TuyaHomeSdk.getUserInstance().logout(object : ILogoutCallback {
                override fun onSuccess() {
                    startFinishResource()
                    ProgressUtils.hideLoadingViewFullPage()
                }

                override fun onError(code: String?, error: String?) {
                    ToastUtil.showToast(context, error)
                    ProgressUtils.hideLoadingViewFullPage()
                }
            })
        }

        // Forced visible at first; the permission callback may hide it later.
        tvOperation?.visibility = View.VISIBLE
        // The !! throws if the layout has no tv_operation view, so that id must exist in
        // lighting_homepage_empty_view.
        AutoActionProcess.bindTarget(EmptyProjectFragment::class.java, tvOperation!!)
        // The back key cannot close the dialog; in this code only startFinishResource calls
        // dismiss.
        setCancelable(false)
    }

    fun checkAddProjectPermission() {
        mPresenter.checkAddProjectPermission()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        IdentityCacheManager.getInstance().unRegisterProjectPermissions(
                0,
                permissionLoadOver
        )
    }

    //退出登录、跳转登录页
    internal fun startFinishResource() {
        // Dismisses first, then finishes other activities and clears login state, and finally asks
        // the login event service to open login; if that service is not found, this method opens
        // no login screen.
        dismiss()
        Constant.finishOtherActivity()
        LoginHelper.onLogout(TuyaSdk.getApplication())
        val service = MicroContext.getServiceManager().findServiceByInterface<AbsLoginEventService>(
                AbsLoginEventService::class.java.name)
        service?.goLogin(context, null)

    }

    override fun showAddProjectAlertDialog(
            isShow: Boolean,
            info: ValidateAlertInfoBean?
    ) {
        // A true isShow means the presenter returned an alert to display; false means project
        // creation may go ahead.
        if (isShow) {
            initAlertView(info)
        } else {
            startAddProject()
        }
    }

    private fun initAlertView(info: ValidateAlertInfoBean?) {
        // A null bean shows nothing, so the user gets neither an alert nor the chooser.
        info?.let {
            val clAlertView: ConstraintLayout? = findViewById(R.id.cl_alert_view)
            clAlertView?.visibility = View.VISIBLE

            val tvTitle: TextView? =
                    findViewById(R.id.tv_check_alert_title)
            tvTitle?.text = info.title

            val tvContent: TextView? =
                    findViewById(R.id.tv_check_alert_content)
            tvContent?.text = info.message

            val tvConfirm: TextView? =
                    findViewById(R.id.tv_check_alert_confirm)
            tvConfirm?.setOnClickListener {
                // Confirm only hides the panel and does not go on to project creation.
                clAlertView?.visibility = View.GONE
            }
        }

    }


    private fun startAddProject() {
        val service = MicroServiceManager.getInstance().findServiceByInterface<AbsProjectServiceApi>(
                AbsProjectServiceApi::class.java.name)
        // The owner activity is null unless the dialog was built with an Activity context or given
        // one; if it or the service is missing, the click does nothing.
        val ownerActivity = ownerActivity
        if (ownerActivity != null && service != null) {
            service.showProjectChooseDialog(ownerActivity) { error -> ToastUtil.showToast(context, error) }
        }
    }

    override fun showAddDeviceAlertDialog(
            isShow: Boolean,
            info: ValidateAlertInfoBean?
    ) {
    }

    companion object {
        /**
         * Not const, so Java code reads it through a getter on the companion.
         */
        val TAG = "EmptyProjectFragment"
    }
}
