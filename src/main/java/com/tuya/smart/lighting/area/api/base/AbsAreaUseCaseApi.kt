/*
 * Abstract MicroService whose subclasses supply the IAreaUseCaseFactory for area operations.
 */
package com.tuya.smart.lighting.area.api.base

import com.tuya.smart.api.service.MicroService
import com.tuya.smart.lighting.area.api.IAreaUseCaseFactory

abstract class AbsAreaUseCaseApi:MicroService(){
    abstract fun getAreaUseCase():IAreaUseCaseFactory
}
