/*
 * Implements the project use case by forwarding each request to the lighting SDK and adapting its
 * callbacks to the module's own callback types. Project info and updates go through a project
 * instance requested from the SDK singleton by id on every call, and results or errors are relayed
 * as they come, except that a null home bean is reported as an error. Validation rules come either
 * from the global project config list, when the id is zero, or from the project's own validation
 * config. Both paths end in one helper that turns the rule map into a ProjectValidationBizBean of
 * min and max lengths.
 */
package com.tuya.smart.lighting.project.domain.usecase.impl

import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.bean.ProjectValidationBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback
import com.tuya.smart.lighting.project.domain.usecase.IProjectUseCase
import com.tuya.smart.lighting.project.domain.usecase.transformProjectBizBean
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean
import com.tuya.smart.lighting.sdk.bean.ValidationConfig
import com.tuya.smart.sdk.api.IResultCallback

class ProjectUseCase : IProjectUseCase {
    override fun getProjectInfo(
        projectId: Long,
        callback: IProjectDataCallback<ProjectBizBean>
    ) {
        // The project instance is requested from the SDK singleton on every call rather than kept
        // in a field.
        TuyaLightingKitSDK.getInstance().newProjectInstance(projectId).getProjectInfo(object :
            ITuyaHomeResultCallback {
            override fun onError(errorCode: String, errorMsg: String) {
                callback.onError(errorCode, errorMsg)
            }

            override fun onSuccess(bean: HomeBean?) {
                // A successful response may still carry no bean, which the caller receives as an
                // error rather than as a null success.
                if (bean == null) {
                    callback.onError(
                        "",
                        "project is not exist"
                    )
                } else {
                    callback.onSuccess(
                        transformProjectBizBean(bean)
                    )
                }
            }
        })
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
        // The SDK takes region and detail before the leader fields, unlike this method's parameter
        // order, so the arguments must stay in this order.
        TuyaLightingKitSDK.getInstance().newProjectInstance(projectId).updateProjectInfo(name, regionLocationId, detail, leaderName, leaderMobile, object : IResultCallback {
            override fun onError(code: String, error: String) {
                callback.onError(code, error)
            }

            override fun onSuccess() {
                callback.onSuccess()
            }
        })
    }

    override fun getValidationInfo(
        projectId: Long,
        projectType: Int,
        callback: IProjectDataCallback<ProjectValidationBizBean>
    ) {
        // A zero id is treated as having no project, so the rules are looked up by project type in
        // the config list instead.
        if (projectId == 0L) {
            TuyaLightingKitSDK.getInstance().lightingProjectManager.getProjectConfigList(object : ITuyaResultCallback<List<LightingProjectConfigsBean?>?> {
                override fun onSuccess(result: List<LightingProjectConfigsBean?>?) {
                    if (result != null) {
                        // The first config whose type matches wins, and null entries are skipped
                        // by the safe call; e.g. types [1, 2, 2] with projectType 2 use the second
                        // entry's conditions.
                        for (projectConfigsBean in result) {
                            if (projectConfigsBean?.projectType == projectType) {
                                transferData(projectConfigsBean.validationConditions, callback)
                                return
                            }
                        }
                    }
                    // Reached when the list is null or no entry matches, so the caller still gets
                    // a success with every field at its default range.
                    transferData(null, callback)
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    callback.onError(errorCode, errorMessage)
                }
            })
        } else {
            TuyaLightingKitSDK.getInstance().newProjectInstance(projectId)
                .getValidationConfig(object : ITuyaResultCallback<HashMap<String, ValidationConfig>> {
                    override fun onSuccess(validationConfig: HashMap<String, ValidationConfig>?) {
                        // A null map here also yields the default ranges for all four fields.
                        transferData(validationConfig, callback)
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        callback.onError("", "")
                    }
                })
        }
    }

    // Fields without a configured rule fall back to a length range of 0..50.
    private fun transferData(
        validationConfig: HashMap<String, ValidationConfig>?,
        callback: IProjectDataCallback<ProjectValidationBizBean>
    ) {
        // Each bound falls back on its own when its key is absent; e.g. a map holding only
        // project_name with max 30 and min 2 gives 2..30 for the name and 0..50 for the other
        // three fields.
        val projectNameMax = validationConfig?.get("project_name")?.max ?: 50
        val projectNameMin = validationConfig?.get("project_name")?.min ?: 0
        val leaderNameMax = validationConfig?.get("leader_name")?.max ?: 50
        val leaderNameMin = validationConfig?.get("leader_name")?.min ?: 0
        val leaderMobileMax = validationConfig?.get("leader_mobile")?.max ?: 50
        val leaderMobileMin = validationConfig?.get("leader_mobile")?.min ?: 0
        val projectAddressMax = validationConfig?.get("project_address")?.max ?: 50
        val projectAddressMin = validationConfig?.get("project_address")?.min ?: 0
        // The constructor takes min before max for each field, in the order project name, leader
        // name, leader mobile, project address.
        callback.onSuccess(
            ProjectValidationBizBean(
                projectNameMin,
                projectNameMax,
                leaderNameMin,
                leaderNameMax,
                leaderMobileMin,
                leaderMobileMax,
                projectAddressMin,
                projectAddressMax
            )
        )
    }
}
