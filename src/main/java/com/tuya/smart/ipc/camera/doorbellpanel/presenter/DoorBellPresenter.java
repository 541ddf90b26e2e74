/*
 * Backs a doorbell screen opened from an Intent: it looks up the device from the "devId" extra and
 * builds the model with that device and mHandler. It turns messages 1001 and 1002 into a loaded
 * picture URL or a picture error on the view. It also answers UI-type checks on the device and
 * forwards doorbell feedback calls to the model.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellFeedbackMode;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.model.DoorBellModel;
import com.tuya.smart.ipc.camera.doorbellpanel.model.IDoorBellModel;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellView;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DoorBellPresenter extends BasePresenter {

    private IDoorBellView mView;
    private IDoorBellModel mModel;
    protected String mDevid;
    private DeviceBean mDeviceBean;

    public DoorBellPresenter(Context context, Intent intent, IDoorBellView view) {
        super(context);
        mDevid = intent.getStringExtra("devId");
        // Null when the id is not found in the home data; the model then receives null, and the
        // is* checks return false.
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevid);
        mModel = new DoorBellModel(context, mHandler, mDeviceBean);
        mView = view;
    }

    /**
     * Each check tolerates a null device and compares a fixed UI name or UI info type; any missing
     * level gives false.
     */
    public boolean isToco() {
        if (mDeviceBean != null) {
            return "TOSEECamera".equals(mDeviceBean.getUiName());
        }
        return false;
    }

    public boolean isRN() {
        if (mDeviceBean != null && mDeviceBean.getProductBean() != null && mDeviceBean.getProductBean().getUiInfo() != null) {
            return "RN".equals(mDeviceBean.getProductBean().getUiInfo().getType());
        }
        return false;
    }

    public boolean isCommonCameraBlack() {
        if (mDeviceBean != null) {
            return "commonCamera2".equals(mDeviceBean.getUiName());
        }
        return false;
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                loadPicture(msg);
                break;
            case 1002:
                loadFailurePicture(msg);
                break;
            default:
                break;

        }
        return super.handleMessage(msg);
    }

    /**
     * msg.obj is a Result whose obj is the picture URL as a String.
     */
    private void loadPicture(Message msg) {
        Result result = (Result) msg.obj;
        String url = (String) result.getObj();
        mView.loadPicture(url);
    }

    /**
     * Only the Result's errorCode is passed on, with a fixed 2 as the view's second argument.
     */
    private void loadFailurePicture(Message msg) {
        String errorCode = ((Result) msg.obj).errorCode;
        mView.errorPictureStatue(errorCode, 2);
    }

    /**
     * The cast depends on the model created in the constructor extending BaseModel.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

    public void sendCall(final DoorBellFeedbackMode doorBellFeedbackMode) {
        mModel.sendDoorBellCall(doorBellFeedbackMode);
    }
}
