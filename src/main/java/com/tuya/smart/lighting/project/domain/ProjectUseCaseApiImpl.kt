/*
 * Project use-case API entry point; each getProjectUseCase call builds a new
 * ProjectUseCaseFactory, so its lazy use cases are never shared.
 */
package com.tuya.smart.lighting.project.domain

import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory
import com.tuya.smart.lighting.project.api.base.AbsProjectUseCaseApi

class ProjectUseCaseApiImpl : AbsProjectUseCaseApi() {
    override fun getProjectUseCase(): IProjectUseCaseFactory {
        return ProjectUseCaseFactory()
    }
}
