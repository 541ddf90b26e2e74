/*
 * Lists the door locks already bound to a doorbell and unbinds one, using
 * DoorbellRemoteUnlockBusiness. Asynchronous results are posted to the presenter's handler with
 * what 4103 for the list and 4104 for unbinding. The first argument is 10000 on failure and 10001
 * on success. onDestroy passes cleanup on to the business object.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.utils.MessageUtil;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.ipc.camera.doorbellpanel.business.DoorbellRemoteUnlockBusiness;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockContract;

import java.util.ArrayList;

public class DoorbellRemoteUnlockModel extends BaseModel implements DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockModel {

    private DoorbellRemoteUnlockBusiness business = new DoorbellRemoteUnlockBusiness();

    public DoorbellRemoteUnlockModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        if (business != null){
            // Lets the business object release whatever its pending requests hold once the model
            // is torn down.
            business.onDestroy();
        }

    }

    @Override
    public void getBindList(String devId) {
        if (business != null){
            business.getDoorLockBoundList(devId, new Business.ResultListener<ArrayList<DoorLockBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<DoorLockBean> doorLockBeans, String s) {
                    // Failure here carries the error message text; only success carries the lock
                    // list as the object.
                    mHandler.sendMessage(MessageUtil.getMessage(4103,10000,businessResponse.getErrorMsg()));
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<DoorLockBean> doorLockBeans, String s) {
                    mHandler.sendMessage(MessageUtil.getMessage(4103,10001,doorLockBeans));
                }
            });
        }
    }

    @Override
    public void unBindDoorLock(String devId, String doorLockDevId) {
        if (business != null) {
            business.unBindDoorLock(devId, doorLockDevId, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    // A failed unbind passes the server's error message so the receiver can show
                    // why it was refused.
                    mHandler.sendMessage(MessageUtil.getMessage(4104, 10000,businessResponse.getErrorMsg()));
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    // Success sends no object, so the receiver relies on the 10001 argument alone.
                    mHandler.sendMessage(MessageUtil.getMessage(4104, 10001));
                }
            });
        }

    }
}
