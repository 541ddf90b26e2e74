/*
 * Sends a session-bound request for product details and hands the parsed ProductInfoBean to the
 * caller's listener asynchronously. The product id is added only when non-empty, and the device is
 * identified by either its mac or its uuid.
 */
package com.tuya.smart.activator.ui.body.ui.data.business

import android.text.TextUtils
import com.tuya.smart.activator.ui.kit.bean.ProductInfoBean
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business

class ActivatorBusiness : Business() {

    fun getProductInfo(productId: String?, uuid: String?, mac: String?, listener: Business.ResultListener<ProductInfoBean>?) {
        val params = ApiParams("tuya.m.product.info.get", "1.0")
        params.setSessionRequire(true)
        if (!TextUtils.isEmpty(productId)) {
            params.putPostData("productId", productId)
        }
        // A mac, when given, is sent instead of the uuid
        if (!TextUtils.isEmpty(mac)) {
            // Both keys are posted in either branch, and the one not used goes as an empty string.
            params.putPostData("uuid", "")
            params.putPostData("mac", mac)
        } else {
            params.putPostData("uuid", uuid)
            params.putPostData("mac", "")
        }
        asyncRequest(params, ProductInfoBean::class.java, listener)
    }
}
