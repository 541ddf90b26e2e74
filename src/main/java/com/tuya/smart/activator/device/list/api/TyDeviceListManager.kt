/*
 * Serves as the single entry point for the device-list service, forwarding each IDeviceListService
 * call unchanged to a TyDeviceListService implementation looked up in MicroServiceManager. The
 * lookup runs on the first call to any method, and its result is reused after that. Each register
 * call has a matching unregister that takes no listener argument.
 */
package com.tuya.smart.activator.device.list.api

import com.tuya.smart.activator.device.list.api.interfaces.IDeviceListService
import com.tuya.smart.activator.device.list.api.interfaces.IToolbarLineStateListener
import com.tuya.smart.activator.device.list.api.interfaces.IToolbarStateListener
import com.tuya.smart.api.service.MicroServiceManager

object TyDeviceListManager : IDeviceListService {

    private val service: TyDeviceListService by lazy {
        // The lookup uses the class name as its key. The cast is non-nullable, so a null or
        // non-matching result throws on first use. Kotlin's default lazy is synchronized, so
        // concurrent first calls share a single lookup.
        MicroServiceManager.getInstance().findServiceByInterface(TyDeviceListService::class.java.name) as TyDeviceListService
    }

    override fun getDeviceListFragment(): TyBaseDeviceListFragment {
        // Reads the service's getDeviceListFragment through Kotlin property syntax.
        return service.deviceListFragment
    }

    override fun registerToolbarStateListener(listener: IToolbarStateListener) {
        service.registerToolbarStateListener(listener)
    }

    override fun unRegisterToolbarStateListener() {
        service.unRegisterToolbarStateListener()
    }

    override fun registerToolbarLineStateListener(listener: IToolbarLineStateListener) {
        service.registerToolbarLineStateListener(listener)
    }

    override fun unRegisterToolbarLineStateListener() {
        service.unRegisterToolbarLineStateListener()
    }

}
