/*
 * Supplies the area use-case factory, building a new AreaUseCaseFactory on every getAreaUseCase
 * call.
 */
package com.tuya.smart.lighting.area.domain

import com.tuya.smart.lighting.area.api.IAreaUseCaseFactory
import com.tuya.smart.lighting.area.api.base.AbsAreaUseCaseApi

class AreaUseCaseApiImpl: AbsAreaUseCaseApi(){
    override fun getAreaUseCase(): IAreaUseCaseFactory {
        return AreaUseCaseFactory()
    }
}
