/*
 * Abstract microservice that hands callers a project use-case factory; subclasses must supply it.
 */
package com.tuya.smart.lighting.project.api.base

import com.tuya.smart.api.service.MicroService
import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory

abstract class AbsProjectUseCaseApi : MicroService() {

    abstract fun getProjectUseCase(): IProjectUseCaseFactory
}
