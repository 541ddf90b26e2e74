/*
 * Finds the area use-case service through the micro-service registry and hands out its factory, or
 * null if none is registered.
 */
package com.tuya.smart.lighting.area.api

import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.lighting.area.api.base.AbsAreaUseCaseApi

class AreaManager : IAreaManager {

    /**
     * Looked up on first access only; a null result is cached too, so a later-registered service
     * is not seen.
     */
    private val absAreaUseCaseApi: AbsAreaUseCaseApi? by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsAreaUseCaseApi>(AbsAreaUseCaseApi::class.java.name)
    }

    override fun getAreaManager(): IAreaUseCaseFactory? {
        return absAreaUseCaseApi?.getAreaUseCase()
    }

}
