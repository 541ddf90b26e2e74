package com.tuya.smart.lighting.sdk.repair;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.repair.bean.RepairFinishResultBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairOrderDetailBean;

public interface ILightingRepair {

    /**
     * Operates on the ticket this instance was created for; finishRepairOrder names its ticket
     * explicitly.
     */
    void getRepairOrderDetail(final ITuyaResultCallback<RepairOrderDetailBean> callback);

    void finishRepairOrder(String ticketNo, String devId, String feedbackContent, final ITuyaResultCallback<RepairFinishResultBean> callback);
}
