/*
 * Runs a lightning device search through one activator created per manager instance and adds
 * product details to each search hit before passing it on. startSearch forwards the device list
 * and timeouts, and each non-null LightningSearchBean goes to queryProductInfo. That method asks
 * TyDeviceActiveBusiness for product info by pid, uuid and mac, then calls response once for that
 * hit. stopSearch and cancelActive act on the same activator that startSearch used.
 */
package com.tuya.smart.activator.core

import com.tuya.smart.activator.core.api.ITyLightningSearchManager
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.activator.core.usecase.bean.ProductInfoBean
import com.tuya.smart.activator.core.usecase.business.TyDeviceActiveBusiness
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.api.ITuyaLightningActivator
import com.tuya.smart.home.sdk.api.ITuyaLightningSearchListener
import com.tuya.smart.home.sdk.bean.LightningSearchBean

class TyLightningSearchManager : ITyLightningSearchManager {

    private val mTyLightningActivator: ITuyaLightningActivator
    private val mTyDeviceActiveBusiness: TyDeviceActiveBusiness

    init {
        mTyLightningActivator = TuyaHomeSdk.getActivatorInstance().newLightningActivator()
        mTyDeviceActiveBusiness = TyDeviceActiveBusiness()
    }

    override fun startSearch(
        devList: List<String>,
        serverTimeout: Long,
        clientTimeout: Long,
        response: IDataResponse<SearchDeviceInfoBean>
    ) {
        mTyLightningActivator.startSearch(
            devList,
            serverTimeout,
            clientTimeout,
            object : ITuyaLightningSearchListener {
                // A null bean is dropped, so response is never called for it.
                override fun onSearchResponse(bean: LightningSearchBean?) {
                    bean?.run {
                        queryProductInfo(bean, response)
                    }
                }
            })
    }

    private fun queryProductInfo(
        bean: LightningSearchBean,
        response: IDataResponse<SearchDeviceInfoBean>
    ) {
        // The search bean is wrapped before the lookup, so a failed lookup still delivers the raw
        // search result.
        val deviceInfoBean = SearchDeviceInfoBean()
        deviceInfoBean.lightningSearchBean = bean
        mTyDeviceActiveBusiness.getProductInfo(bean.pid,
            bean.uuid,
            bean.mac,
            object : Business.ResultListener<ProductInfoBean> {
                override fun onFailure(
                    businessResponse: BusinessResponse,
                    productInfoBean: ProductInfoBean?,
                    s: String?
                ) {
                    // On failure, response still receives the wrapped bean, just without an icon
                    // and name.
                    response.onResponse(deviceInfoBean)
                }

                override fun onSuccess(
                    businessResponse: BusinessResponse,
                    productInfoBean: ProductInfoBean?,
                    s: String?
                ) {
                    // A null productInfoBean on success likewise leaves the icon and name unset.
                    productInfoBean?.run {
                        deviceInfoBean.icon = productInfoBean.icon
                        deviceInfoBean.name = productInfoBean.name
                    }
                    response.onResponse(deviceInfoBean)
                }
            })
    }

    override fun stopSearch() {
        mTyLightningActivator.stopSearch()
    }

    override fun cancelActive(lightningSearchBeanList: List<LightningSearchBean>) {
        // An empty list is never passed to cancel.
        if (lightningSearchBeanList.isNotEmpty()) {
            mTyLightningActivator.cancel(lightningSearchBeanList)
        }
    }
}
