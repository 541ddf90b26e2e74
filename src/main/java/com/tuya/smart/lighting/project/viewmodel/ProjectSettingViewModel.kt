/*
 * Loads one project's details, edits them field by field, checks a delete password and deletes the
 * project, publishing each outcome through LiveData. getProjectInfo has to run first, because the
 * validation lookup and every update read the project id, type and current fields from
 * projectResponse. Each update resends the full set of fields with one replaced. On success it
 * writes the new value into the cached bean and republishes it, so observers redraw.
 * verifyDeletePw and deleteProject each send a password and report their results separately.
 */
package com.tuya.smart.lighting.project.viewmodel

import androidx.lifecycle.MutableLiveData

import com.tuya.smart.lighting.baselib.base.LightingProjectBaseViewModel
import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory
import com.tuya.smart.lighting.project.api.ProjectManager
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.bean.ProjectValidationBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback

class ProjectSettingViewModel : LightingProjectBaseViewModel() {
    /**
     * Obtained lazily; a null factory turns each call into a no-op apart from any loading() before
     * it.
     */
    private val projectUseCase: IProjectUseCaseFactory? by lazy {
        ProjectManager().projectManager
    }

    val projectResponse = MutableLiveData<ProjectBizBean>()
    val projectValidationResponse = MutableLiveData<ProjectValidationBizBean>()
    val deleteResponse = MutableLiveData<Boolean>()
    val verifyPwResultResponse = MutableLiveData<String>()

    /**
     * On success the bean goes to projectResponse, which the later calls in this class read as
     * their source of current values.
     */
    fun getProjectInfo(projectId: Long) {
        loading()
        projectUseCase?.getProjectInfo(projectId, object : IProjectDataCallback<ProjectBizBean> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                fail(errorMessage)
            }

            override fun onSuccess(result: ProjectBizBean) {
                success()
                projectResponse.postValue(result)
            }

        })
    }

    /**
     * projectType comes from the loaded project, and 0 is sent if getProjectInfo has not delivered
     * yet. Nothing is posted on error.
     */
    fun getValidationConfig(projectId: Long) {
        projectUseCase?.getValidationInfo(
            projectId,
            projectResponse.value?.projectType ?: 0,
            object : IProjectDataCallback<ProjectValidationBizBean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                }

                override fun onSuccess(result: ProjectValidationBizBean) {
                    projectValidationResponse.postValue(result)
                }

            })
    }

    /**
     * Only name changes; manager, contact, address and region id are copied from projectResponse.
     * If that is still empty, the id sent is 0 and the other fields are null.
     */
    fun onProjectNameChange(name: String) {
        loading()
        projectUseCase?.updateProject(
            projectId = projectResponse.value?.id ?: 0,
            name = name,
            managerName = projectResponse.value?.managerName,
            contactInfo = projectResponse.value?.contactInfo,
            address = projectResponse.value?.address,
            regionId = projectResponse.value?.regionLocationId,
            object : IProjectResultCallback {
                override fun onError(code: String?, error: String?) {
                    fail(error)
                }

                override fun onSuccess() {
                    success()
                    // The same bean object is edited in place and reposted, so the cached project
                    // keeps all its other fields.
                    val value = projectResponse.value
                    value?.name = name
                    projectResponse.postValue(value)
                }
            }
        )
    }
    /**
     * Follows the same pattern as onProjectNameChange, replacing managerName instead.
     */
    fun onProjectLeaderNameChange(name: String) {
        loading()
        projectUseCase?.updateProject(
            projectId = projectResponse.value?.id ?: 0,
            name = projectResponse.value?.name,
            managerName = name,
            contactInfo = projectResponse.value?.contactInfo,
            address = projectResponse.value?.address,
            regionId = projectResponse.value?.regionLocationId,
            object : IProjectResultCallback {
                override fun onError(code: String?, error: String?) {
                    fail(error)
                }

                override fun onSuccess() {
                    success()
                    val value = projectResponse.value
                    value?.managerName = name
                    projectResponse.postValue(value)
                }
            }
        )
    }

    /**
     * Despite the parameter name, the value is sent and cached as contactInfo.
     */
    fun onProjectLeaderMobileChange(name: String) {
        loading()
        projectUseCase?.updateProject(
            projectId = projectResponse.value?.id ?: 0,
            name = projectResponse.value?.name,
            managerName = projectResponse.value?.managerName,
            contactInfo = name,
            address = projectResponse.value?.address,
            regionId = projectResponse.value?.regionLocationId,
            object : IProjectResultCallback {
                override fun onError(code: String?, error: String?) {
                    fail(error)
                }

                override fun onSuccess() {
                    success()
                    val value = projectResponse.value
                    value?.contactInfo = name
                    // Assigned with value= rather than postValue; LiveData accepts this only on
                    // the main thread and delivers it immediately.
                    projectResponse.value = value
                }
            }
        )
    }

    /**
     * regionId is sent as given rather than copied from projectResponse, so a call with only an
     * address passes a null region id. On success only address is written back to the cached bean.
     */
    fun onProjectFullAddressChange(name: String, regionId: String? = null) {
        loading()
        projectUseCase?.updateProject(
            projectId = projectResponse.value?.id ?: 0,
            name = projectResponse.value?.name,
            managerName = projectResponse.value?.managerName,
            contactInfo = projectResponse.value?.contactInfo,
            address = name,
            regionId = regionId,
            object : IProjectResultCallback {
                override fun onError(code: String?, error: String?) {
                    fail(error)
                }

                override fun onSuccess() {
                    success()
                    val value = projectResponse.value
                    value?.address = name
                    projectResponse.postValue(value)
                }
            }
        )
    }

    /**
     * On success deleteResponse becomes true through a direct value assignment. On error the
     * message goes to fail() and deleteResponse stays untouched.
     */
    fun deleteProject(projectId: Long, password: String) {
        loading()
        projectUseCase?.deleteProject(
            projectId = projectId,
            password = password,
            callback = object : IProjectResultCallback {
                override fun onError(code: String?, error: String?) {
                    fail(error)
                }

                override fun onSuccess() {
                    success()
                    deleteResponse.value = true
                }

            }
        )

    }

    /**
     * The result string is published before success() is called, and a failure message goes to
     * fail().
     */
    fun verifyDeletePw(password: String){
        loading()
        projectUseCase?.verifyDeletePw(password,{
            verifyPwResultResponse.value = it
            success()
        },{
            fail(it)
        })
    }
}
