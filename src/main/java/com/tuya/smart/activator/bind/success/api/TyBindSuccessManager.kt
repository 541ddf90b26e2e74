/*
 * Forwards every bind-success call unchanged to a TyBindSuccessService implementation, so callers
 * can use this singleton without looking the service up themselves.
 */
package com.tuya.smart.activator.bind.success.api

import android.app.Activity
import android.content.Context

import com.tuya.smart.activator.bind.success.api.interfaces.IBindSuccessService
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.api.service.MicroServiceManager

object TyBindSuccessManager : IBindSuccessService {
    /**
     * The micro-service lookup runs on the first forwarded call, and that same instance is reused
     * for the rest of the process.
     */
    private val service: TyBindSuccessService by lazy {
        MicroServiceManager.getInstance().findServiceByInterface(TyBindSuccessService::class.java.name)
    }

    override fun setCloseDeviceListPage(isFinish: Boolean) {
        service.setCloseDeviceListPage(isFinish)
    }

    override fun setDeviceList(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>) {
        service.setDeviceList(deviceList, failureList)
    }

    override fun actionStartPage(context: Context) {
        service.actionStartPage(context)
    }

    /**
     * The direction and finishLastActivity values are passed through as given; this object does
     * not interpret them.
     */
    override fun actionStartPage(context: Activity, direction: Int, finishLastActivity: Boolean) {
        service.actionStartPage(context, direction, finishLastActivity)
    }

    override fun getBindSuccessFragment(): TyBaseBindSuccessFragment {
        return service.getBindSuccessFragment()
    }

    override fun registerResultListener(listener: IResultListener) {
        service.registerResultListener(listener)
    }

    override fun unregisterResultListener() {
        service.unregisterResultListener()
    }
}
