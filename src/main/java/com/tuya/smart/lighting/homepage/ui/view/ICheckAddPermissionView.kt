/*
 * View side of the add permission checks; CheckAddPermissionPresenter passes false with a null
 * info when a check fails.
 */
package com.tuya.smart.lighting.homepage.ui.view

import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean

/**
 * 校验添加权限的观察者
 */
interface ICheckAddPermissionView {

    fun showAddProjectAlertDialog(isShow: Boolean, info: ValidateAlertInfoBean?)

    fun showAddDeviceAlertDialog(isShow: Boolean, info: ValidateAlertInfoBean?)

}
