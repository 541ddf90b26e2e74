/*
 * Sends one API request for the third-level category scheme list, filtered by a gateway product id
 * when one is given, and delivers the parsed CategoryLevelThirdBean list to the listener
 * asynchronously.
 */
package com.tuya.smart.activator.auto.ui.sub;

import android.text.TextUtils;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

import java.util.ArrayList;

public class ConfigBusiness extends Business {

    /**
     * 获取category1下的品类列表
     */
    public void requestCategoryLevel1ByGwPid(String gwProductId, ResultListener<ArrayList<CategoryLevelThirdBean>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.category.scheme.third.list", "1.1");
        apiParams.setSessionRequire(true);
        //cache
        apiParams.setThrowCache(true);
        // A null or empty product id leaves out the gatewayPid field, so the request is sent
        // without that filter.
        if (!TextUtils.isEmpty(gwProductId)) {
            apiParams.putPostData("gatewayPid", gwProductId);
        }
        asyncArrayList(apiParams, CategoryLevelThirdBean.class, resultListener);
    }

}
