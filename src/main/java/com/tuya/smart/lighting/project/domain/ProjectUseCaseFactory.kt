/*
 * Implements the project use-case factory by sending each call to one of three use cases. Project
 * info, update and validation go to ProjectUseCase. Listing, creation, deletion, current-project
 * and config calls go to ProjectManagerUseCase. Password, region and permission checks go to
 * CommonUseCase. Each use case is built on first use and then reused for the life of this factory.
 * Results come back only through the callbacks or the success and failure lambdas passed in.
 * getRegionList is the only method that chooses between two calls.
 */
package com.tuya.smart.lighting.project.domain

import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.bean.ProjectValidationBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback
import com.tuya.smart.lighting.project.domain.usecase.impl.CommonUseCase
import com.tuya.smart.lighting.project.domain.usecase.impl.ProjectManagerUseCase
import com.tuya.smart.lighting.project.domain.usecase.impl.ProjectUseCase
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean

/**
 * Factory that delegates project operations to lazily created use cases.
 */
class ProjectUseCaseFactory : IProjectUseCaseFactory {

    /**
     * The lazy delegate builds this on first access. In Kotlin's default synchronized mode,
     * concurrent first calls still create only one instance.
     */
    private val projectUseCase by lazy { ProjectUseCase() }
    private val projectManagerUseCase by lazy { ProjectManagerUseCase() }
    private val commonUseCase by lazy { CommonUseCase() }
    override fun createProject(
        projectType: Int,
        projectName: String?,
        leaderName: String?,
        leaderMobile: String?,
        detail: String?,
        regionLocationId: String?,
        callback: IProjectDataCallback<ProjectBizBean>
    ) {
        projectManagerUseCase.createProject(
            projectType,
            projectName,
            leaderName,
            leaderMobile,
            detail,
            regionLocationId,
            callback
        )
    }

    override fun getProjectInfo(projectId: Long, callback: IProjectDataCallback<ProjectBizBean>) {
        projectUseCase.getProjectInfo(projectId, callback)
    }

    override fun getProjectList(callback: IProjectDataCallback<List<ProjectBizBean>>) {
        projectManagerUseCase.getProjectList(callback)
    }

    override fun updateProject(
        projectId: Long,
        name: String?,
        leaderName: String?,
        leaderMobile: String?,
        detail: String?,
        regionLocationId: String?,
        callback: IProjectResultCallback
    ) {
        projectUseCase.updateProject(
            projectId,
            name,
            leaderName,
            leaderMobile,
            detail,
            regionLocationId,
            callback
        )
    }

    /**
     * The password is passed straight to the delete call. verifyDeletePw is a separate call, and
     * this method does not invoke it.
     */
    override fun deleteProject(projectId: Long, password: String, callback: IProjectResultCallback) {
        projectManagerUseCase.deleteProject(projectId, password, callback)
    }

    override fun getValidationInfo(
        projectId: Long,
        projectType: Int,
        callback: IProjectDataCallback<ProjectValidationBizBean>
    ) {
        projectUseCase.getValidationInfo(projectId, projectType, callback)
    }

    /**
     * The current id is delivered only through successAction, because this method exposes no
     * failure path.
     */
    override fun getCurrentProjectId(successAction: (projectId: Long) -> Unit) {
        projectManagerUseCase.getCurrentProjectId(successAction)
    }

    override fun shiftProject(projectId: Long, projectName: String, successAction: () -> Unit) {
        projectManagerUseCase.shiftCurrentProject(projectId, projectName, successAction)
    }

    override fun verifyDeletePw(
        password: String,
        successAction: (key: String) -> Unit,
        failAction: (failInfo: String) -> Unit
    ) {
        commonUseCase.verifyDeletePw(password, successAction, failAction)
    }

    override fun getProjectConfigList(callback: IProjectDataCallback<List<LightingProjectConfigsBean>?>) {
        projectManagerUseCase.getConfigList(callback)
    }

    override fun getRegionList(
        locationId: String?,
        successAction: (countryList: List<LightingRegionListBean>?) -> Unit,
        failAction: (failInfo: String) -> Unit
    ) {

        // A null, empty or whitespace-only locationId, such as "  ", requests the top-level region
        // list. Any other value fetches the sub-regions of that location.
        if (locationId.isNullOrBlank()) {
            commonUseCase.getRegionList(successAction, failAction)
        } else {

            // locationId is smart-cast to non-null here because isNullOrBlank returned false.
            commonUseCase.getSubRegionList(locationId, successAction, failAction)
        }
    }

    override fun checkAddProjectPermission(
        successAction: (validateAlertInfoBean: ValidateAlertInfoBean?) -> Unit,
        failAction: (failInfo: String) -> Unit
    ) {
        commonUseCase.checkAddProjectPermission(successAction,failAction)
    }
}
