/*
 * Declares the project-list operations: reading and switching the current project, loading project
 * configs and the project list, and creating and deleting projects. Data-returning calls report
 * through IProjectDataCallback and deletion reports through IProjectResultCallback. The
 * current-project calls use plain lambdas and have no failure path.
 */
package com.tuya.smart.lighting.project.domain.usecase

import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean

interface IProjectManagerUseCase {

    fun getCurrentProjectId(successAction: (projectId: Long) -> Unit)

    fun getConfigList(callback: IProjectDataCallback<MutableList<LightingProjectConfigsBean>?>)

    fun getProjectList(callback: IProjectDataCallback<MutableList<ProjectBizBean>>)

    fun createProject(
        projectType: Int,
        projectName: String?,
        leaderName: String?,
        leaderMobile: String?,
        detail: String?,
        regionLocationId: String?,
        callback: IProjectDataCallback<ProjectBizBean>
    )

    fun deleteProject(
        projectId: Long,
        password: String,
        callback: IProjectResultCallback
    )

    /**
     * Takes the project name as well as its id, and offers only a success action.
     */
    fun shiftCurrentProject(
        projectId: Long,
        projectName: String,
        successAction: () -> Unit
    )
}
