/*
 * Declares the project operations used by the screens: checking add permission, listing projects,
 * configs and regions, creating and switching projects, and reading, updating, validating and
 * deleting a project. Results are not returned. They are delivered to success and failure lambdas
 * or to IProjectDataCallback and IProjectResultCallback objects, depending on the method.
 */
package com.tuya.smart.lighting.project.api

import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.bean.ProjectValidationBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean

interface IProjectUseCaseFactory {

    //region ------- 项目列表 -------

    fun checkAddProjectPermission(
        successAction: (ValidateAlertInfoBean?) -> Unit,
        failAction: (errorMsg: String) -> Unit
    )

    /**
     * Has no failure lambda, so a caller hears back only on success.
     */
    fun getCurrentProjectId(successAction: (projectId: Long) -> Unit)

    fun getProjectList(callback: IProjectDataCallback<List<ProjectBizBean>>)

    fun getProjectConfigList(callback: IProjectDataCallback<List<LightingProjectConfigsBean>?>)

    /**
     * locationId may be null. The region list given to successAction may also be null.
     */
    fun getRegionList(
        locationId: String?,
        successAction: (list: List<LightingRegionListBean>?) -> Unit,
        failAction: (errorMsg: String) -> Unit
    )

    fun createProject(
        projectType: Int,
        name: String?,
        managerName: String?,
        contactInfo: String?,
        address: String?,
        regionId: String?,
        callback: IProjectDataCallback<ProjectBizBean>
    )

    /**
     * Takes only a success lambda, so no failure is reported to the caller.
     */
    fun shiftProject(projectId: Long, projectName: String, successAction: () -> Unit)
    //endregion

    //region ------- 更新项目 -------

    fun getProjectInfo(projectId: Long, callback: IProjectDataCallback<ProjectBizBean>)

    fun updateProject(
        projectId: Long, name: String?, managerName: String?,
        contactInfo: String?, address: String?, regionId: String?,
        callback: IProjectResultCallback
    )

    fun getValidationInfo(
        projectId: Long,
        projectType: Int,
        callback: IProjectDataCallback<ProjectValidationBizBean>
    )

    /**
     * On success the lambda receives a user id string, not a boolean.
     */
    fun verifyDeletePw(
        password: String,
        successAction: (userId: String) -> Unit,
        failAction: (errorMsg: String) -> Unit
    )

    /**
     * Reports through IProjectResultCallback, not a data callback, so no project data comes back.
     */
    fun deleteProject(projectId: Long, password: String, callback: IProjectResultCallback)
    //endregion
}
