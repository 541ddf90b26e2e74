/*
 * Loads the project list and the project configuration list, and asks whether a new project may be
 * added, each through the lazily obtained use-case factory. Every request calls loading() first.
 * Results are posted to LiveData that the screen observes. Errors go through fail() in every case
 * but the permission check.
 */
package com.tuya.smart.lighting.project.viewmodel

import androidx.lifecycle.MutableLiveData

import com.tuya.smart.lighting.baselib.base.LightingProjectBaseViewModel
import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory
import com.tuya.smart.lighting.project.api.ProjectManager
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean

class ProjectManageViewModel : LightingProjectBaseViewModel() {

    /**
     * Nullable; if the factory is null, the requests are skipped.
     */
    private val useCaseFactory: IProjectUseCaseFactory? by lazy {
        ProjectManager().projectManager
    }
    val projectListResponse = MutableLiveData<List<ProjectBizBean>>()
    val configListResponse = MutableLiveData<List<LightingProjectConfigsBean>>()
    val projectPermission = MutableLiveData<ValidateAlertInfoBean>()
    val projectPermissionFail = MutableLiveData<String>()


    fun getProjectList() {
        loading()
        useCaseFactory?.getProjectList(object : IProjectDataCallback<List<ProjectBizBean>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                fail(errorMessage)
            }

            override fun onSuccess(result: List<ProjectBizBean>) {
                success()
                // The list is posted as received, so an empty list still reaches observers.
                projectListResponse.postValue(result)
            }

        })
    }

    fun getConfigList() {
        loading()
        useCaseFactory?.getProjectConfigList(object :
            IProjectDataCallback<List<LightingProjectConfigsBean>?> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                fail(errorMessage)
            }

            // A null result still ends loading through success() but leaves configListResponse
            // unchanged.
            override fun onSuccess(result: List<LightingProjectConfigsBean>?) {
                success()
                result?.run {
                    configListResponse.postValue(this)
                }
            }

        })
    }

    /**
     * The first lambda handles the allowed case, calling success() and posting the alert info. The
     * second posts only the failure text to projectPermissionFail, without calling fail().
     */
    fun checkAddProjectPermission(){
        loading()
        useCaseFactory?.checkAddProjectPermission({
            success()
            projectPermission.postValue(it)
        },{
            projectPermissionFail.postValue(it)
        })
    }
}
