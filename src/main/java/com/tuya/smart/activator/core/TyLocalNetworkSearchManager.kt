/*
 * Searches the local network for gateways and reports each one once. A listener on the home SDK's
 * gateway searcher records found gateways in a per-instance map keyed by gateway id. Each new
 * gateway triggers a product-info request, and its result or failure is wrapped in a
 * SearchDeviceInfoBean and passed to the caller's response. The map is never cleared, so a gateway
 * seen in one search is not reported again by the same instance.
 */
package com.tuya.smart.activator.core

import com.tuya.smart.activator.core.api.ITyLocalNetworkSearchManager
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.activator.core.usecase.bean.ProductInfoBean
import com.tuya.smart.activator.core.usecase.business.TyDeviceActiveBusiness
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.api.IGwSearchListener
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher

class TyLocalNetworkSearchManager : ITyLocalNetworkSearchManager {

    /**
     * Replaced on each startSearch call, so stopSearch only unregisters the listener of the latest
     * searcher.
     */
    private var mTyGwSearcher: ITuyaGwSearcher? = null
    private val mHgwMap = HashMap<String, HgwBean>()

    override fun startSearch(response: IDataResponse<SearchDeviceInfoBean>) {
        mTyGwSearcher = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSearcher()
        mTyGwSearcher?.registerGwSearchListener(object : IGwSearchListener {
            override fun onDevFind(bean: HgwBean?) {

                bean?.let {
                    // Repeat finds of the same gwId are dropped here, so only the first sighting
                    // queries product info.
                    if (mHgwMap[it.gwId] == null) {
                        mHgwMap[it.gwId] = it
                        queryHgwProductInfo(it, response)
                    }

                }
            }
        })
    }

    override fun stopSearch() {
        mTyGwSearcher?.unRegisterGwSearchListener()
    }

    private fun queryHgwProductInfo(hgwBean: HgwBean, response: IDataResponse<SearchDeviceInfoBean>) {

        val bean = SearchDeviceInfoBean()
        bean.hgwBean = hgwBean
        TyDeviceActiveBusiness().getProductInfo(hgwBean.productKey, hgwBean.gwId, null, object : Business.ResultListener<ProductInfoBean> {
            // A failed lookup still reports the gateway, only without icon or name.
            override fun onFailure(businessResponse: BusinessResponse, productInfoBean: ProductInfoBean?, apiName: String?) {
                response.onResponse(bean)

            }

            override fun onSuccess(businessResponse: BusinessResponse, productInfoBean: ProductInfoBean?, apiName: String?) {

                productInfoBean?.let {
                    bean.icon = it.icon
                    bean.name = it.name
                }
                response.onResponse(bean)

            }


        })
    }
}
