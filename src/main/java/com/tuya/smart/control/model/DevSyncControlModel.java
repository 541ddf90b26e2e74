/*
 * Implements the sync-control model contract by forwarding two requests to its own business
 * object. The first loads a home's device list for sync control of one device. The second updates
 * a sync-control group by adding one device and deleting one device. Results come back through
 * resultSuccess and resultError with the bare numbers 0 to 3 rather than named constants.
 */
package com.tuya.smart.control.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.bean.DeviceSyncControlBean;
import com.tuya.smart.control.business.DevSyncControlBusiness;
import com.tuya.smart.control.view.IDevSyncControl;

public class DevSyncControlModel extends BaseModel implements IDevSyncControl.IDevSyncControlModel {
    DevSyncControlBusiness mDevSyncControlBusiness;
    public DevSyncControlModel(Context context, SafeHandler handler) {
        super(context, handler);
        mDevSyncControlBusiness = new DevSyncControlBusiness();
    }

    @Override
    public void onDestroy() {
        mDevSyncControlBusiness.onDestroy();
    }

    @Override
    public void getDevList(long homeId, String devId) {
        mDevSyncControlBusiness.getDeviceList(homeId, devId, new Business.ResultListener<DeviceSyncControlBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DeviceSyncControlBean devSyncControlBeen, String s) {
                // Code 0 means the list load failed and code 1 means it succeeded;
                // updateSyncControlGroup uses 2 for failure and 3 for success.
                resultError(0,businessResponse.getErrorCode(),businessResponse.getErrorMsg());
            }
            @Override
            public void onSuccess(BusinessResponse businessResponse, DeviceSyncControlBean devSyncControlBeen, String s) {
                resultSuccess(1,devSyncControlBeen);
            }
        });
    }

    @Override
    public void updateSyncControlGroup(long groupId, String devId, long addDevId, long deleteDevId) {
        // The group id, device id and both add and delete ids are forwarded unchanged, with no
        // check made here.
        mDevSyncControlBusiness.updateDeviceSynceControl(groupId, devId, addDevId, deleteDevId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                resultError(2,businessResponse.getErrorCode(),businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // The boolean result is dropped, and success carries a null payload.
                resultSuccess(3, null);
            }
        });


    }
}
