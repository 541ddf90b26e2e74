/*
 * Binds a door lock to a doorbell: the screen calls getBindList to fetch candidate locks by uuid,
 * then bindDoorLock to bind one to the doorbell id given at construction. Each request shows
 * loading. The model's reply returns on mHandler as code 4100 or 4102 and becomes a list, a
 * success callback or a toast.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockBindContract;
import com.tuya.smart.ipc.camera.doorbellpanel.model.DoorbellRemoteUnlockBindModel;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;

public class DoorbellRemoteUnlockBindPresenter extends BasePresenter {

    private DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView iView;
    private DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindModel iModel;
    private String deviceId;

    public DoorbellRemoteUnlockBindPresenter(Context context, String deviceId, DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView iView) {
        super(context);
        this.deviceId = deviceId;
        this.iView = iView;
        this.iModel = new DoorbellRemoteUnlockBindModel(context, mHandler);
    }


    public void getBindList(String uuid) {
        iView.showLoading();
        iModel.getBindList(uuid);
    }


    public void bindDoorLock(String uuid) {
        iView.showLoading();
        iModel.bindDoorLock(deviceId, uuid);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 4100:
                handleBindableList(msg);
                break;

            case 4102:
                handleBindResult(msg);

                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 10001 means success, with an ArrayList of locks in msg.obj; any other code shows a
     * network-error toast. Loading is hidden in both cases.
     */
    private void handleBindableList(Message msg) {
        if (msg.arg1 == 10001) {
            ArrayList devList = (ArrayList) msg.obj;
            iView.showBindList(devList);
        } else {
            iView.showToast(R.string.network_error);
        }
        iView.hideLoading();
    }


    /**
     * On failure msg.obj is shown as text; a null obj throws inside the try, and no toast appears.
     */
    private void handleBindResult(Message msg) {
        iView.hideLoading();
        if (msg.arg1 == 10001) {
            iView.bindSuccess();
        } else {
            try {
                iView.showToast(msg.obj.toString());
            } catch (Exception e) {
            }
        }
    }
}
