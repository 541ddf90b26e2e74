/*
 * Filters the devices cached for a home down to those whose ids appear in a given list, returning
 * the DeviceBean objects themselves.
 */
package com.tuya.smart.migration.model;

import android.content.Context;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class MigrationModel extends BaseModel {

    public MigrationModel(Context context) {
        super(context);
    }

    /**
     * 获取可用网关列表
     */
    public List<DeviceBean> getGatewayList(long homeId, List<String> ids) {
        List<DeviceBean> beans = new ArrayList<>();
        // Null or empty ids skip the cache lookup and yield an empty list; output order follows
        // the home device list, not the ids, e.g. ids [b, a] over devices [a, b, c] gives [a, b].
        if (ids != null && ids.size() > 0) {
            List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
            if (deviceBeans != null && deviceBeans.size() > 0) {
                for (DeviceBean deviceBean : deviceBeans) {
                    if (ids.contains(deviceBean.getDevId())) {
                        beans.add(deviceBean);
                    }
                }
            }
        }
        return beans;
    }

    @Override
    public void onDestroy() {
        mContext = null;
    }
}
