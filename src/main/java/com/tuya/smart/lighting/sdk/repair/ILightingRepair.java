package com.tuya.smart.lighting.sdk.repair;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.repair.bean.RepairFinishResultBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairOrderDetailBean;

public interface ILightingRepair {

    /**
     * Operates on the ticket this instance was created for; finishRepairOrder does too.
     */
    void getRepairOrderDetail(final ITuyaResultCallback<RepairOrderDetailBean> callback);

    void finishRepairOrder(String devId, String feedbackContent, String feedbackPic, final ITuyaResultCallback<RepairFinishResultBean> callback);
}
