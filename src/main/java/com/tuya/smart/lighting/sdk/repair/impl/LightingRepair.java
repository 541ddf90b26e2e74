/*
 * Wraps the two requests that act on a single repair order, named by the projectId and ticketNo
 * fixed at construction. Both requests go through a LightingRepairBusiness that this object owns.
 * Each method turns the network layer's ResultListener into the caller's ITuyaResultCallback. On
 * failure the callback gets onError with the response's error code and message; on success it gets
 * the parsed bean. A null callback is allowed and the result is then dropped.
 */
package com.tuya.smart.lighting.sdk.repair.impl;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.repair.ILightingRepair;
import com.tuya.smart.lighting.sdk.repair.bean.RepairFinishResultBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairOrderDetailBean;
import com.tuya.smart.lighting.sdk.repair.business.LightingRepairBusiness;

public class LightingRepair implements ILightingRepair {

    /**
     * Created once in the constructor and used by both requests, so the two calls on one instance
     * share the same business object.
     */
    private final LightingRepairBusiness mBusiness;
    private long projectId;
    private String ticketNo;//工单号

    public LightingRepair(long projectId, String ticketNo) {
        this.projectId = projectId;
        this.ticketNo = ticketNo;
        mBusiness = new LightingRepairBusiness();
    }

    public LightingRepairBusiness getLightingRepairBusiness() {
        return mBusiness;
    }

    @Override
    public void getRepairOrderDetail(final ITuyaResultCallback<RepairOrderDetailBean> callback) {
        // The order is chosen by the projectId and ticketNo captured at construction, so every
        // call on the same instance queries the same order.
        getLightingRepairBusiness().getRepairOrderDetail(projectId, ticketNo, new Business.ResultListener<RepairOrderDetailBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, RepairOrderDetailBean bean, String e) {
                if (callback != null) {
                    // Only the BusinessResponse's code and message reach the caller; the bean and
                    // the string passed to onFailure are not used.
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, RepairOrderDetailBean bean, String s) {
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    @Override
    public void finishRepairOrder(String devId, String feedbackContent, String feedbackPic, final ITuyaResultCallback<RepairFinishResultBean> callback) {
        // devId, feedbackContent and feedbackPic are passed through unchanged; any formatting of the
        // media list is up to the caller.
        getLightingRepairBusiness().finishRepairOrder(projectId, ticketNo, devId, feedbackContent, feedbackPic, new Business.ResultListener<RepairFinishResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, RepairFinishResultBean bean, String e) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, RepairFinishResultBean bean, String s) {
                if (callback != null) {
                    // The finish result bean is passed on exactly as the business layer delivers
                    // it, without any checks or changes.
                    callback.onSuccess(bean);
                }
            }
        });
    }
}
