/*
 * Looks up the family service from the micro-service manager by its interface name on each call,
 * and passes a null lookup result through as null.
 */
package com.tuya.smart.lighting.chart.view

import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.family.AbsFamilyService

/**
 * 获取家庭服务实例
 */
internal object FamilyServiceLookup : () -> AbsFamilyService? {

    override fun invoke(): AbsFamilyService? {
        return MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService?
    }
}
