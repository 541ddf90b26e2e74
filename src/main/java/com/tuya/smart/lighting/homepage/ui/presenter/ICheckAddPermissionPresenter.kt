/*
 * Presenter side of the add-project and add-device permission checks.
 */
package com.tuya.smart.lighting.homepage.ui.presenter

/**
 * 校验添加权限的持有者
 */
interface ICheckAddPermissionPresenter {

    fun checkAddProjectPermission()

    fun checkAddDevicePermission(projectId : Long)

}
