/*
 * Finds gateways on the network and loads product details for each one. Results go to the
 * presenter as handler messages through the BaseModel result methods. requestGatewayDevList
 * registers a search listener, which skips gateways already in the current home and gateways
 * already found, and posts each new one. requestGwInfo turns a found gateway into a GwInfoBean,
 * adds it to the shared list, and posts a success or failure message. onDestroySearcher or
 * onDestroy unregisters the listener.
 */
package com.tuya.smart.activator.ui.body.ui.contract.model;

import android.content.Context;

import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.ui.body.ui.data.business.ActivatorBusiness;
import com.tuya.smart.activator.ui.kit.bean.GwInfoBean;
import com.tuya.smart.activator.ui.kit.bean.ProductInfoBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.IGwSearchListener;
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeGWModel extends BaseModel implements IDeviceTypeGWModel {

    /**
     * Message codes posted to the handler: 103 and 104 for gateway search results, 107 and 108 for
     * product info requests.
     */
    public static final int MSG_GET_GATEWAY_LIST_SUCC = 103;
    public static final int MSG_GET_GATEWAY_LIST_FAIL = 104;
    public static final int MSG_GET_GATEWAY_INFO_SUCC = 107;
    public static final int MSG_GET_GATEWAY_INFO_FAIL = 108;

    protected ITuyaGwSearcher mTuyaGwSearcher;

    /**
     * Gateways already reported, kept so the same gateway ID is posted only once.
     */
    private List<HgwBean> mHgwBeanList = new ArrayList<>();
    /**
     * Filled by requestGwInfo whether or not the product lookup succeeds.
     */
    private List<GwInfoBean> mGwInfoBeanList = new ArrayList<>();

    private ActivatorBusiness mBusiness = new ActivatorBusiness();

    public DeviceTypeGWModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public List<GwInfoBean> getGwInfoList() {
        return this.mGwInfoBeanList;
    }

    /**
     * Each call creates a new searcher and replaces the field, so only the newest searcher can be
     * unregistered later.
     */
    @Override
    public void requestGatewayDevList() {

        mTuyaGwSearcher = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSearcher();
        mTuyaGwSearcher.registerGwSearchListener(new IGwSearchListener() {
            @Override
            public void onDevFind(final HgwBean hgwBean) {
                // The home's device list is read fresh for each gateway found. A gateway whose ID
                // matches a device already in the current home is never reported.
                long homeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId();
                List<DeviceBean> list = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
                for (DeviceBean deviceBean : list) {
                    if (deviceBean.getDevId().equals(hgwBean.getGwId())) {
                        //如果是已经在家庭中的设备，则跳过
                        return;
                    }
                }
                // A gateway is added and posted only when its ID is new to this model, for example
                // a second report with the same gateway ID returns early.
                if (hgwBean != null) {
                    if (mHgwBeanList != null) {
                        for (HgwBean bean : mHgwBeanList) {
                            if (bean != null && bean.getGwId().equals(hgwBean.getGwId())) {
                                //如果是已经存在的网关对应的设备，则跳过
                                return;
                            }
                        }
                        mHgwBeanList.add(hgwBean);
                    }
                    // The HgwBean itself is the message payload.
                    resultSuccess(MSG_GET_GATEWAY_LIST_SUCC, hgwBean);
                }

            }

        });
    }

    /**
     * The product key serves as the bean's id, and the raw gateway bean is attached for the later
     * activation step.
     */
    @Override
    public void requestGwInfo(HgwBean hgwBean) {

        final GwInfoBean gwInfoBean = new GwInfoBean();
        gwInfoBean.setId(hgwBean.getProductKey());
        gwInfoBean.setHgwBean(hgwBean);

        // Looks up product info by product key and gateway ID; the third argument is null.
        mBusiness.getProductInfo(hgwBean.getProductKey(), hgwBean.getGwId(), null, new Business.ResultListener<ProductInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ProductInfoBean productBean, String s) {
                // On failure the bean is still added, without an icon or name, so the gateway
                // stays in the list.
                mGwInfoBeanList.add(gwInfoBean);
                resultError(MSG_GET_GATEWAY_INFO_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ProductInfoBean productBean, String s) {
                // A null product leaves the icon and name unset but still counts as success.
                if (productBean != null) {
                    gwInfoBean.setIcon(productBean.getIcon());
                    gwInfoBean.setName(productBean.getName());
                }
                mGwInfoBeanList.add(gwInfoBean);
                // The success message has no payload; readers get the beans through getGwInfoList.
                resultSuccess(MSG_GET_GATEWAY_INFO_SUCC, null);

            }
        });
    }

    @Override
    public void onDestroySearcher() {
        if (mTuyaGwSearcher != null)
            mTuyaGwSearcher.unRegisterGwSearchListener();
    }

    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
        if (mTuyaGwSearcher != null)
            mTuyaGwSearcher.unRegisterGwSearchListener();
    }

}
