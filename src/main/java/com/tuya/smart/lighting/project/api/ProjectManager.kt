/*
 * Looks up the registered AbsProjectUseCaseApi service once, on first access, and exposes its
 * use-case factory. If no service is found, projectManager is null.
 */
package com.tuya.smart.lighting.project.api

import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.lighting.project.api.base.AbsProjectUseCaseApi

class ProjectManager : IProjectManager{

    private val absProjectUseCaseApi: AbsProjectUseCaseApi? by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface(AbsProjectUseCaseApi::class.java.name)
                as AbsProjectUseCaseApi?
    }

    override val projectManager: IProjectUseCaseFactory?
        get() = absProjectUseCaseApi?.getProjectUseCase()
}
