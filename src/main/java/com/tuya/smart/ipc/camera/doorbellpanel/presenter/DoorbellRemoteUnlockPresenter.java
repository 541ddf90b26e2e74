/*
 * Manages the locks bound to a doorbell: it queries the bound list and unbinds a lock, showing
 * loading for each request. Replies arrive on mHandler as codes 4103 and 4104 and are turned into
 * a list, a success callback or a toast. It also resolves a lock id to its display name from the
 * home data.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockContract;
import com.tuya.smart.ipc.camera.doorbellpanel.model.DoorbellRemoteUnlockModel;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

public class DoorbellRemoteUnlockPresenter extends BasePresenter {

    private DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView iView;
    private DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockModel iModel;


    public DoorbellRemoteUnlockPresenter(Context context, String deviceId, DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView iView) {
        super(context);
        this.iView = iView;
        this.iModel = new DoorbellRemoteUnlockModel(context, mHandler);
    }

    public void queryBoundList(String devId) {
        iView.showLoading();
        iModel.getBindList(devId);
    }

    public void unBind(String devId, String uuid) {
        iView.showLoading();
        iModel.unBindDoorLock(devId, uuid);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 4103:
                handleBoundList(msg);
                break;

            case 4104:
                handleUnBindResult(msg);

                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 10001 is success, with an ArrayList of bound locks in msg.obj; other codes toast a network
     * error. Loading is hidden in both cases.
     */
    private void handleBoundList(Message msg) {
        if (msg.arg1 == 10001) {
            ArrayList devList = (ArrayList) msg.obj;
            iView.showBindList(devList);
        } else {
            iView.showToast(R.string.network_error);
        }
        iView.hideLoading();
    }


    /**
     * On failure the text of msg.obj is toasted; a null obj makes toString throw, and the throw is
     * ignored, so the user sees only loading disappear.
     */
    private void handleUnBindResult(Message msg) {
        iView.hideLoading();
        if (msg.arg1 == 10001) {
            iView.showUnBindSuccess();
        } else {
            try {
                iView.showToast(msg.obj.toString());
            } catch (Exception e) {
                // ignore
            }
        }
    }


    /**
     * Returns an empty string rather than null when the lock id is not found in the home data.
     */
    public String getDeviceName(String lockId) {
        DeviceBean lock = TuyaHomeSdk.getDataInstance().getDeviceBean(lockId);
        if (lock != null) {
            return lock.getName();
        }
        return "";
    }
}
