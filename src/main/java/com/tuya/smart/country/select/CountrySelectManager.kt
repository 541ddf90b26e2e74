/*
 * Keeps one process-wide flag, false by default, read and written through static accessors.
 */
package com.tuya.smart.country.select

object CountrySelectManager {
    /**
     * 是否显示国家码
     */
    private var iCountryCodeShow: Boolean = false

    @JvmStatic
    fun setCountryCodeShow(show: Boolean){
        iCountryCodeShow = show
    }

    @JvmStatic
    fun getCountryCodeShow():Boolean{
        return iCountryCodeShow
    }
}
