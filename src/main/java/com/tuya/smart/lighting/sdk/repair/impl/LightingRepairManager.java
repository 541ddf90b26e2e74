/*
 * Process-wide entry point for repair requests that are not tied to one order: listing orders,
 * fetching fault types, creating an order and reading a device's configuration. A lazily created
 * singleton holds one LightingRepairBusiness, and every request method reads it through
 * getBusiness(). Swapping it with the package-private setBusiness therefore redirects every later
 * call. Each method maps a failure to onError with the response's code and message and passes the
 * parsed result through on success. A null callback discards the outcome.
 */
package com.tuya.smart.lighting.sdk.repair.impl;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.repair.ILightingRepairManager;
import com.tuya.smart.lighting.sdk.repair.bean.DeviceConfigInfoBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean;
import com.tuya.smart.lighting.sdk.repair.business.LightingRepairBusiness;

import java.util.ArrayList;

public class LightingRepairManager implements ILightingRepairManager {

    // 唯一实例
    private static LightingRepairManager mInstance;
    /**
     * Not final so that setBusiness can replace it. Each request reads it at call time, so a
     * request already dispatched keeps the old object.
     */
    private LightingRepairBusiness mBusiness = new LightingRepairBusiness();

    private LightingRepairManager() {
    }

    public LightingRepairBusiness getBusiness() {
        return mBusiness;
    }

    /*
     * 单例模式，同步懒加载
     * */
    public synchronized static LightingRepairManager getInstance() {
        // Because the method is synchronized on the class, the null check and the assignment
        // happen as one step. Two threads calling at once therefore get the same instance instead
        // of each creating one.
        if (mInstance == null) {
            mInstance = new LightingRepairManager();
        }
        return mInstance;
    }

    /**
     * Package-private, so code outside this package cannot replace the business object used by the
     * singleton.
     */
    void setBusiness(LightingRepairBusiness mBusiness) {
        this.mBusiness = mBusiness;
    }

    @Override
    public void getRepairList(long projectId, int pageNo, int pageSize, int status, final ITuyaResultCallback<RepairListBean> callback) {
        // pageNo, pageSize and status are forwarded as given. No range or default is applied here,
        // so invalid paging values surface only as a business-layer failure.
        getBusiness().getRepairList(projectId, pageNo, pageSize, status, new Business.ResultListener<RepairListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, RepairListBean repairList, String e) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, RepairListBean repairList, String s) {
                if (callback != null) {
                    callback.onSuccess(repairList);
                }
            }
        });
    }

    @Override
    public void getRepairFaultTypeList(long projectId, final ITuyaResultCallback<ArrayList<RepairFaultTypeBean>> callback) {
        getBusiness().getRepairFaultTypeList(projectId, new Business.ResultListener<ArrayList<RepairFaultTypeBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<RepairFaultTypeBean> repairFaultTypeBeans, String e) {
                if (callback != null) {
                    // Any partial list the business layer passes to onFailure is ignored; the
                    // caller sees only the error code and message.
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<RepairFaultTypeBean> repairFaultTypeBeans, String s) {
                if (callback != null) {
                    callback.onSuccess(repairFaultTypeBeans);
                }
            }
        });
    }

    @Override
    public void createRepairOrder(long projectId, String deviceId, String address, String faultTypeId, String images, final ITuyaResultCallback<String> callback) {
        // The success value is a plain String rather than a bean, and it is handed to the callback
        // unchanged. The images argument is forwarded as one String and is not split or encoded
        // here.
        getBusiness().createRepairOrder(projectId, deviceId, address, faultTypeId, images, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s2) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String success, String s1) {
                if (callback != null) {
                    callback.onSuccess(success);
                }
            }
        });
    }

    @Override
    public void getDeviceConfigInfo(long projectId, String deviceId, final ITuyaResultCallback<DeviceConfigInfoBean> callback) {
        // Same adapter shape as the other requests: the error code and message on failure, the
        // DeviceConfigInfoBean on success.
        getBusiness().getDeviceConfigInfo(projectId, deviceId, new Business.ResultListener<DeviceConfigInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DeviceConfigInfoBean deviceConfigInfoBean, String e) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DeviceConfigInfoBean deviceConfigInfoBean, String s) {
                if (callback != null) {
                    callback.onSuccess(deviceConfigInfoBean);
                }
            }
        });
    }
}
