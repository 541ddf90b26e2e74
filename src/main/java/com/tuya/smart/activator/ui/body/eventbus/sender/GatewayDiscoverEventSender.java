/*
 * Static helpers that wrap a discovered gateway list in its event model and post it through the
 * inherited send, so subscribers can pick events by model type.
 */
package com.tuya.smart.activator.ui.body.eventbus.sender;

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;
import com.tuya.smart.activator.ui.body.eventbus.model.GatewayListModel;
import com.tuya.smart.activator.ui.body.eventbus.model.SearchGatewayResultModel;
import com.tuya.smart.activator.ui.kit.bean.GwInfoBean;
import com.tuyasmart.stencil.event.EventSender;

import java.util.List;

public class GatewayDiscoverEventSender extends EventSender {


    /**
     * Gateway info beans go out as a GatewayListModel.
     */
    public static void onDiscoverZigbeeGW(List<GwInfoBean> list) {
        send(new GatewayListModel(list));
    }

    /**
     * Raw search results go out as a SearchGatewayResultModel.
     */
    public static void onDiscoverSearchGW(List<SearchDeviceInfoBean> list) {
        send(new SearchGatewayResultModel(list));
    }



}
