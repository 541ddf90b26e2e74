package com.tuya.smart.migration.view;

import com.tuya.smart.migration.bean.GatewayBean;

import java.util.List;

/** The gateways that can take over the sub-devices, one of them picked. */
public interface IChooseGatewayView {
    void showRecyclerView(List<GatewayBean> list);
}
