/*
 * Implements IProjectManagerUseCase by forwarding project calls to the lighting kit SDK and
 * converting returned HomeBeans with transformProjectBizBean. The current project is read and
 * switched through the AbsFamilyService found via MicroServiceManager, synchronously and without a
 * failure path. SDK error codes and messages pass to the callbacks unchanged.
 */
package com.tuya.smart.lighting.project.domain.usecase.impl

import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback
import com.tuya.smart.lighting.project.domain.usecase.IProjectManagerUseCase
import com.tuya.smart.lighting.project.domain.usecase.transformProjectBizBean
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean
import com.tuya.smart.sdk.api.IResultCallback

class ProjectManagerUseCase: IProjectManagerUseCase {
    override fun createProject(
        projectType: Int,
        projectName: String?,
        leaderName: String?,
        leaderMobile: String?,
        detail: String?,
        regionLocationId: String?,
        callback: IProjectDataCallback<ProjectBizBean>
    ) {
        // All fields go to the SDK exactly as given, nullable ones included, and no validation
        // happens here.
        TuyaLightingKitSDK.getInstance().lightingProjectManager.createProject(
            projectType,
            projectName,
            leaderName,
            leaderMobile,
            detail,
            regionLocationId,
            object : ITuyaHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) {
                    // A success that carries no bean is reported as an error with an empty code
                    // and message, so onSuccess always receives a converted bean.
                    if (bean == null) {
                        callback.onError("", "")
                    } else {
                        val projectBizBean = transformProjectBizBean(bean)
                        callback.onSuccess(projectBizBean)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    callback.onError(errorCode, errorMsg)
                }

            })
    }

    override fun deleteProject(projectId: Long, password: String, callback: IProjectResultCallback) {
        // The password goes straight to the SDK delete call, and the SDK outcome is relayed to the
        // callback.
        TuyaLightingKitSDK.getInstance().lightingProjectManager.delete(
            projectId,
            password,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    callback.onError(code, error)
                }

                override fun onSuccess() {
                    callback.onSuccess()
                }

            })
    }

    override fun getCurrentProjectId(successAction: (projectId: Long) -> Unit) {
        // The service is looked up on each call rather than held in a field.
        val familyService =
            MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(
                AbsFamilyService::class.java.name
            )
        // successAction runs before this method returns, with whatever home id the family service
        // currently holds.
        successAction(familyService.getCurrentHomeId())
    }

    override fun getConfigList(callback: IProjectDataCallback<MutableList<LightingProjectConfigsBean>?>) {
        TuyaLightingKitSDK.getInstance().lightingProjectManager.getProjectConfigList(object : ITuyaResultCallback<MutableList<LightingProjectConfigsBean>> {
            override fun onSuccess(result: MutableList<LightingProjectConfigsBean>?) {
                // The result may be null and is forwarded as is, which the nullable callback type
                // allows.
                callback.onSuccess(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }

        })
    }

    override fun getProjectList(callback: IProjectDataCallback<MutableList<ProjectBizBean>>) {
        TuyaLightingKitSDK.getInstance().lightingProjectManager.getProjectList(object : ITuyaGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) {
                // A null home list yields an empty list, so this path always reports success with
                // zero or more converted projects in the SDK's order.
                val beanList = mutableListOf<ProjectBizBean>()
                homeBeans?.forEach {
                    beanList.add(transformProjectBizBean(it))
                }
                callback.onSuccess(beanList)
            }
            override fun onError(errorCode: String?, error: String?) {
                callback.onError(errorCode, error)
            }

        })
    }

    override fun shiftCurrentProject(projectId: Long, projectName: String, successAction: () -> Unit) {
        val familyService =
            MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(
                AbsFamilyService::class.java.name
            )
        // successAction runs as soon as shiftCurrentFamily returns.
        familyService.shiftCurrentFamily(projectId, projectName)
        successAction()
    }

}
