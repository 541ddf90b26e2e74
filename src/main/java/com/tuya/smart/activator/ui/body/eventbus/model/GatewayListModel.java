/*
 * Event payload that carries a list of discovered gateway info beans from the sender to its
 * subscribers.
 */
package com.tuya.smart.activator.ui.body.eventbus.model;

import com.tuya.smart.activator.ui.kit.bean.GwInfoBean;

import java.util.List;

public class GatewayListModel {

    public GatewayListModel(List<GwInfoBean> list) {
        this.list = list;
    }

    private List<GwInfoBean> list;

    public List<GwInfoBean> getList() {
        return list;
    }
}
