/*
 * Collects the fields of a new-project form in a shared map and sends them to the project use-case
 * factory, publishing results through LiveData. projectValueChanged fills or clears entries keyed
 * by field tag. createProject later reads project_name, project_manager, contact_info,
 * project_address and project_region_id from that map. The base-class loading, success and fail
 * calls bracket the create request, while getValidationConfig only posts when it succeeds.
 */
package com.tuya.smart.lighting.project.viewmodel

import androidx.lifecycle.MutableLiveData

import com.tuya.smart.lighting.baselib.base.LightingProjectBaseViewModel
import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory
import com.tuya.smart.lighting.project.api.ProjectManager
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.bean.ProjectValidationBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback

class CreateProjectViewModel : LightingProjectBaseViewModel() {
    /**
     * Created on first use; when the factory is null, each request below is skipped.
     */
    private val useCaseFactory: IProjectUseCaseFactory? by lazy {
        ProjectManager().projectManager
    }
    private val valueMap = hashMapOf<String, String>()
    /**
     * Wraps the very same HashMap as valueMap, so edits from projectValueChanged show in value at
     * once, before the posted update arrives.
     */
    val inputStatusAndValueMap = MutableLiveData<HashMap<String, String>>(valueMap)
    val createResponse = MutableLiveData<ProjectBizBean>()
    val projectValidationResponse = MutableLiveData<ProjectValidationBizBean>()

    /**
     * A field that was never checked, or was unchecked later, is absent from the map and reaches
     * createProject as null.
     */
    fun createProject(projectType: Int) {
        loading()
        useCaseFactory?.createProject(
            projectType = projectType,
            name = inputStatusAndValueMap.value?.get("project_name"),
            managerName = inputStatusAndValueMap.value?.get("project_manager"),
            contactInfo = inputStatusAndValueMap.value?.get("contact_info"),
            address = inputStatusAndValueMap.value?.get("project_address"),
            regionId = inputStatusAndValueMap.value?.get("project_region_id"),

            callback = object : IProjectDataCallback<ProjectBizBean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    fail(errorMessage)
                }

                override fun onSuccess(result: ProjectBizBean) {
                    success()
                    createResponse.postValue(result)
                }

            }
        )
    }

    fun getValidationConfig(projectId: Long, projectType: Int) {
        useCaseFactory?.getValidationInfo(projectId, projectType, object :
            IProjectDataCallback<ProjectValidationBizBean> {
            override fun onError(errorCode: String?, errorMessage: String?) {
            }

            override fun onSuccess(result: ProjectValidationBizBean) {
                projectValidationResponse.postValue(result)
            }

        })
    }

    fun projectValueChanged(tag: String, check: Boolean, value: String) {
        // check true stores or replaces the tag's value and false removes the tag, so unchecking
        // project_address sends a null address on the next create.
        if (check) {
            valueMap[tag] = value
        } else {
            valueMap.remove(tag)
        }
        inputStatusAndValueMap.postValue(valueMap)
    }
}
