/*
 * Exposes country-selection operations as a process-wide singleton that forwards every call, with
 * its arguments and results unchanged, to a CountrySelectService found through
 * MicroServiceManager. The service is looked up once, on the first call of any method, and is then
 * reused by all of them.
 */
package com.tuya.smart.country.select.api.manager

import android.content.Context

import com.tuya.smart.android.base.bean.CountryBean
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.country.select.api.bean.CountryData
import com.tuya.smart.country.select.api.callback.IGotoCountryListCallback
import com.tuya.smart.country.select.api.service.CountrySelectService
import com.tuya.smart.country.select.api.service.ICountrySelectService

object TyCountrySelectManager : ICountrySelectService {

    /**
     * The service is found by its interface's class name. The lazy delegate runs this lookup once,
     * synchronized by default, and caches whatever it returns for all later calls.
     */
    private val service by lazy {
        MicroServiceManager.getInstance().findServiceByInterface<CountrySelectService>(CountrySelectService::class.java.name)
    }

    override fun getCountryBeans(): ArrayList<CountryBean> {
        return service.countryBeans
    }

    override fun getCountryConfig(context: Context?): String {
        return service.getCountryConfig(context)
    }

    override fun gotoCountryListPage(context: Context?, countryCode: String?, callback: IGotoCountryListCallback?) {
        // This method has no return value; the caller's callback is passed straight through to the
        // service.
        service.gotoCountryListPage(context, countryCode, callback)
    }

    override fun getCountryData(context: Context?): CountryData {
        return service.getCountryData(context)
    }

    override fun getCountryNum(key: String?): String {
        return service.getCountryNum(key)
    }

    override fun setCountryCodeShow(show: Boolean) {
        service.setCountryCodeShow(show)
    }

    override fun getCountryKey(context: Context?): String {
        return service.getCountryKey(context)
    }

    override fun getCountryDefault(context: Context?): String {
        return service.getCountryDefault(context)
    }

    override fun getConfigCountry(context: Context?): String {
        return service.getConfigCountry(context)
    }

    override fun isChina(context: Context?): Boolean {
        return service.isChina(context)
    }

    override fun getCountryTitle(key: String?): String {
        return service.getCountryTitle(key)
    }
}
