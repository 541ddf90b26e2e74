/*
 * Declares single-project operations keyed by projectId: fetching its details, fetching validation
 * info for a given projectType, and updating its name, leader, address and region fields. Fetches
 * answer through IProjectDataCallback, while the update reports only success or failure through
 * IProjectResultCallback.
 */
package com.tuya.smart.lighting.project.domain.usecase

import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.bean.ProjectValidationBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback

interface IProjectUseCase {

    fun getProjectInfo(projectId: Long, callback: IProjectDataCallback<ProjectBizBean>)

    fun getValidationInfo(projectId: Long, projectType: Int, callback: IProjectDataCallback<ProjectValidationBizBean>)

    fun updateProject(
        projectId: Long, name: String?, leaderName: String?, leaderMobile: String?,
        detail: String?, regionLocationId: String?, callback: IProjectResultCallback
    )
}
