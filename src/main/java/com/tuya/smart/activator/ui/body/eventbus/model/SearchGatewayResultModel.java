/*
 * Event payload that carries the search results for discovered gateways; the list can be replaced
 * through the setter after the event is built.
 */
package com.tuya.smart.activator.ui.body.eventbus.model;

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;

import java.util.List;

public class SearchGatewayResultModel {
    private List<SearchDeviceInfoBean> list;

    public SearchGatewayResultModel(List<SearchDeviceInfoBean> list) {
        this.list = list;
    }

    public List<SearchDeviceInfoBean> getList() {
        return list;
    }

    public void setList(List<SearchDeviceInfoBean> list) {
        this.list = list;
    }
}
