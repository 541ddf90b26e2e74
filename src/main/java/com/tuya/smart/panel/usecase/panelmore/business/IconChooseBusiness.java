/*
 * Fetches a product's default images for the icon picker as a list of ProductImageBean.
 */
package com.tuya.smart.panel.usecase.panelmore.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.panel.usecase.panelmore.bean.ProductImageBean;

import java.util.ArrayList;

/**
 * 选取图标页面的业务类
 */
public class IconChooseBusiness extends Business {

    private static final String iconsApi = "tuya.m.product.default.image.list";

    /**
     * The product key is posted under "productId", and unlike most requests here no session is
     * required.
     */
    public void getIconListData(String productKey, final ResultListener<ArrayList<ProductImageBean>> listener) {
        ApiParams apiParams = new ApiParams(iconsApi, "1.0");
        apiParams.putPostData("productId", productKey);
        asyncArrayList(apiParams, ProductImageBean.class, listener);
    }

}
