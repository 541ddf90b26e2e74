/*
 * Builds selectable list items for the gateway choice screen from the devices cached for a home,
 * keeping only those whose ids the server reported as valid targets.
 */
package com.tuya.smart.migration.model;

import android.content.Context;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.migration.bean.GatewayBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseGatewayModel extends BaseModel {

    public ChooseGatewayModel(Context context) {
        super(context);
    }

    /**
     * 获取可用网关列表
     */
    public List<GatewayBean> getGatewayList(long homeId, List<String> ids, String familyName) {
        List<GatewayBean> beans = new ArrayList<>();
        // Null or empty ids return an empty list without querying the cache; results follow the
        // home device list's order, and an id listed twice still yields one item.
        if (ids != null && ids.size() > 0) {
            List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
            if (deviceBeans != null && deviceBeans.size() > 0) {
                for (DeviceBean deviceBean : deviceBeans) {
                    if (ids.contains(deviceBean.getDevId())) {
                        beans.add(deviceToGateway(deviceBean, familyName));
                    }
                }
            }
        }
        return beans;
    }

    private GatewayBean deviceToGateway(DeviceBean bean, String familyName) {
        GatewayBean gatewayBean = new GatewayBean();
        gatewayBean.setDeviceCode(bean.getDevId());
        gatewayBean.setUrl(bean.getIconUrl());
        gatewayBean.setDeviceName(bean.getName());
        gatewayBean.setFamilyName(familyName);
        // Every item starts unselected, and the presenter toggles selection later.
        gatewayBean.setSelected(false);
        return gatewayBean;
    }

    @Override
    public void onDestroy() {
        // Releases the context reference held by the base model.
        mContext = null;
    }
}
