/*
 * Contract for obtaining the area use-case factory, which may be null.
 */
package com.tuya.smart.lighting.area.api

interface IAreaManager {

    fun getAreaManager() : IAreaUseCaseFactory?

}
