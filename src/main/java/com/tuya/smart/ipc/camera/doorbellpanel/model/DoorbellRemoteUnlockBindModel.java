/*
 * Fetches the door locks that a doorbell can bind and binds one through
 * DoorbellRemoteUnlockBusiness. Each asynchronous result becomes a message on the presenter's
 * handler. The message's what value is 4100 for the list request and 4102 for binding, and its
 * first argument is 10000 on failure and 10001 on success, so the receiver must check both.
 * onDestroy hands cleanup to the business object.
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
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockBindContract;

import java.util.ArrayList;

public class DoorbellRemoteUnlockBindModel extends BaseModel implements DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindModel {

    private DoorbellRemoteUnlockBusiness business = new DoorbellRemoteUnlockBusiness();

    public DoorbellRemoteUnlockBindModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        if (business != null) {
            business.onDestroy();
        }

    }

    @Override
    public void getBindList(String devId) {
        if (business != null) {
            business.getDoorLockBindableList(devId, new Business.ResultListener<ArrayList<DoorLockBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<DoorLockBean> doorLockBeans, String s) {
                    // The failure message carries the listener's list argument as its object, not
                    // the error text that bindDoorLock sends.
                    mHandler.sendMessage(MessageUtil.getMessage(4100, 10000,doorLockBeans));
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<DoorLockBean> doorLockBeans, String s) {
                    mHandler.sendMessage(MessageUtil.getMessage(4100, 10001,doorLockBeans));
                }
            });
        }
    }

    @Override
    public void bindDoorLock(String devId, String doorLockDevId) {
        if (business != null) {
            business.bindDoorLock(devId, doorLockDevId, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    // On failure the server's error message becomes the message object, so the
                    // receiver can show it.
                    mHandler.sendMessage(MessageUtil.getMessage(4102, 10000,businessResponse.getErrorMsg()));
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    // Success carries no object; only the 10001 argument tells the receiver the
                    // bind worked.
                    mHandler.sendMessage(MessageUtil.getMessage(4102, 10001));
                }
            });
        }
    }

}
