/*
 * Builds a DeviceBean that stands for a whole group, so that group panels can be opened by
 * device-based code.
 */
package com.tuya.smart.panelcaller.utils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

public final class DevUtils {

    private DevUtils() {
    }

    /**
     * Copies the data points, share flag, local key, product id, time, pv, name and icon from the
     * group. The group's numeric id becomes a string device id, so 42 becomes "42", and the bean
     * is always marked online. The product and panel config are set only when the product id is
     * non-null and the SDK cache holds that product; otherwise they stay unset.
     */
    public static DeviceBean getDeviceBeanIntance(GroupBean groupBean) {

        DeviceBean deviceBean = new DeviceBean();
         /*ProductBean is null is support*/
        if (groupBean.getProductId() != null) {
            ProductBean productBean = TuyaHomeSdk.getDataInstance().getProductBean(groupBean.getProductId());
            if (productBean != null) {
                deviceBean.setProductBean(productBean);
                deviceBean.setPanelConfig(productBean.getPanelConfig());
            }
        }
        deviceBean.setDevId(groupBean.getId() + "");
        deviceBean.setDps(groupBean.getDps());
        deviceBean.setIsShare(groupBean.isShare());
        deviceBean.setLocalKey(groupBean.getLocalKey());
        deviceBean.setProductId(groupBean.getProductId());
        deviceBean.setTime(groupBean.getTime());
        deviceBean.setPv(groupBean.getPv());
        deviceBean.setIsOnline(true);
        deviceBean.setName(groupBean.getName());
        deviceBean.setIconUrl(groupBean.getIconUrl());
        return deviceBean;
    }

}
