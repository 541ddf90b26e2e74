/*
 * Asks LightingAddPermissionUserCase whether adding a project, or adding a device to a given
 * project, is allowed, and reports each result to the view as one dialog call with a show flag.
 */
package com.tuya.smart.lighting.homepage.ui.presenter

import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.lighting.group.usecase.LightingAddPermissionUserCase
import com.tuya.smart.lighting.homepage.ui.view.ICheckAddPermissionView

/**
 * 校验添加项目和添加设备的权限
 */
class CheckAddPermissionPresenter(private val mView : ICheckAddPermissionView) : BasePresenter(), ICheckAddPermissionPresenter{

    /**
     * Built on the first permission check, not when the presenter is created.
     */
    private val mUseCase : LightingAddPermissionUserCase by lazy {
        LightingAddPermissionUserCase()
    }

    override fun checkAddProjectPermission() {
        // Success passes the returned info with true; failure passes false with null, so the view
        // must accept a null info.
        mUseCase.checkAddProjectPermission(successAction = {
            mView.showAddProjectAlertDialog(true, it)
        }, failAction = {
            mView.showAddProjectAlertDialog(false, null)
        })
    }

    override fun checkAddDevicePermission(projectId: Long) {
        mUseCase.checkAddDevicePermission(projectId, successAction = {
            mView.showAddDeviceAlertDialog(true, it)
        }, failAction = {
            mView.showAddDeviceAlertDialog(false, null)
        })
    }

}
