package com.tuya.smart.activator.core.api;

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;
import com.tuya.smart.activator.core.api.callback.IDataResponse;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;

import java.util.List;

/**
 * Lightning search through the given routers; each device found comes with its product's name and
 * icon.
 */
public interface ITyLightningSearchManager {
    void startSearch(List<String> devList, long serverTimeout, long clientTimeout, IDataResponse<SearchDeviceInfoBean> response);

    void stopSearch();

    void cancelActive(List<LightningSearchBean> lightningSearchBeanList);
}
