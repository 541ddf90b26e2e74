package com.tuya.smart.commonbiz.bean;

import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;
import java.util.Map;

/**
 * The data points of a device or group parsed against its product schema: the switch and the
 * points shown on its card.
 */
public interface IClientParseBean {
    void update(ProductBean productBean, Map<String, Object> dps, Map<String, String> dpName);

    boolean hasSwitch();

    int getSwitchStatus();

    IDpParseBean getSwitchDpParseBean();

    List<DpDisplayBean> getDpDisplayBeanList();
}
