/*
 * MVP model for a device's base info screen. The constructor reads whether the user is admin of
 * the current home and creates the icon business. getIconListData fetches a product's icon images
 * and posts the outcome through BaseModel's resultSuccess and resultError using the two message
 * codes. onDestroy drops the context and releases the business.
 */
package com.tuya.smart.panel.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.usecase.panelmore.bean.ProductImageBean;
import com.tuya.smart.panel.usecase.panelmore.business.IconChooseBusiness;

import java.util.ArrayList;

public class DevBaseInfoModel extends BaseModel {
    /**
     * Static, so the value is shared by all instances and survives the model's destruction.
     */
    private static boolean isAdmin;
    /**
     * Message codes passed to resultError and resultSuccess so the presenter can tell the icon
     * outcomes apart.
     */
    public final static int FAILURE_GET_ICONS = 1;
    public final static int SUCCESS_GET_ICONS = 2;

    private IconChooseBusiness iconChooseBusiness;

    public DevBaseInfoModel(Context context, SafeHandler handler) {
        super(context, handler);
        // Runs before the icon business exists; it only reads cached home data.
        getHomeBaseInfo();
        iconChooseBusiness = new IconChooseBusiness();
    }

    @Override
    public void onDestroy() {
        // Releases the context before tearing down the icon request business.
        mContext = null;
        iconChooseBusiness.onDestroy();
    }

    public boolean getIsAdmin() {
        return isAdmin;
    }

    private void getHomeBaseInfo() {
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(
                AbsFamilyService.class.getName());
        // With no family service the lookup uses home id 0.
        long currentHomeId = 0;
        if (null != familyService) {
            currentHomeId = familyService.getCurrentHomeId();
        }
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(currentHomeId);
        // With no cached home, isAdmin keeps its earlier value, which is false if no instance has
        // set it.
        if (null != homeBean) {
            isAdmin = homeBean.isAdmin();
        }
    }

    //获取Icon图库列表
    public void getIconListData(String productId) {
        final Business.ResultListener resultListener = new Business.ResultListener<ArrayList<ProductImageBean>>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ProductImageBean> businessData, String apiName) {
                // Failure carries the server's error code and message; the partial data is
                // ignored.
                resultError(FAILURE_GET_ICONS, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ProductImageBean> businessData, String apiName) {
                // The icon list goes to the handler unchanged.
                resultSuccess(SUCCESS_GET_ICONS, businessData);
            }
        };

        iconChooseBusiness.getIconListData(productId, resultListener);
    }

}
