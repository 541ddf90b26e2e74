/*
 * Requests product details from the cloud API "tuya.m.product.info.get" (version 1.0) as a call
 * that needs a session. The device is identified by mac when one is given and otherwise by uuid,
 * and the unused identifier is sent as an empty string. The parsed ProductInfoBean is delivered
 * asynchronously to the caller's listener.
 */
package com.tuya.smart.activator.auto.ui.mesh.business;

import android.text.TextUtils;

import com.tuya.smart.activator.ui.kit.bean.ProductInfoBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class BluemeshBusiness extends Business {


    public void getProductInfo(String productId, String uuid, String mac, ResultListener<ProductInfoBean> listener) {
        ApiParams apiParams = new ApiParams( "tuya.m.product.info.get", "1.0");
        apiParams.setSessionRequire(true);

        // 传了 mac 时只按 mac 查询，否则按 uuid 查询
        apiParams.putPostData("productId", productId);
        if(!TextUtils.isEmpty(mac)){
            apiParams.putPostData("uuid", "");
            apiParams.putPostData("mac", mac);
        }else{
            apiParams.putPostData("uuid", uuid);
            apiParams.putPostData("mac","");
        }
        asyncRequest(apiParams, ProductInfoBean.class, listener);
    }
}
