/*
 * Connects a doorbell camera's MQTT device manager to the MVP base model. When the model is built
 * with a device, it subscribes to the SDK event bus, starts the manager's device listener and
 * reports any cached doorbell picture at once with code 1001. Later DOOR_BELL_PICTURE
 * notifications re-read the picture and report it again, or report code 1002 when none is present.
 * onDestroy undoes both registrations and drops the manager, after which sendDoorBellCall only
 * logs.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellFeedbackMode;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DoorBellModel extends BaseModel implements IDoorBellModel, CameraNotifyEvent {

    private static final String TAG = "DoorBellModel";

    private DeviceBean mDeviceBean;
    private ITuyaMqttCameraDeviceManager mMqttSmartCamera;
    public DoorBellModel(Context context, SafeHandler handler, DeviceBean deviceBean) {
        super(context, handler);
        mDeviceBean = deviceBean;
        // With a null device nothing is registered and mMqttSmartCamera stays null, so neither
        // picture path can run; onDestroy and sendDoorBellCall guard for this case.
        if (mDeviceBean != null) {
            TuyaSmartSdk.getEventBus().register(this);
            mMqttSmartCamera = new MqttIPCCameraDeviceManager(deviceBean.getDevId(),DoorBellModel.this);
            mMqttSmartCamera.registorTuyaDeviceListener();
            getDoorBellPicture();
        }
    }

    private void getDoorBellPicture(){
        Object pic = mMqttSmartCamera.getDoorBellPicture();
        // String.valueOf turns a null object into the text "null", so pic itself must also be
        // checked for null before reporting.
        String picString = String.valueOf(pic);
        if (pic != null && !TextUtils.isEmpty(picString)){
            resultSuccess(1001,picString);
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        L.d(TAG, "CameraNotifyModel "+cameraNotifyModel.toString());

        switch (cameraNotifyModel.getAction()) {
            case DOOR_BELL_PICTURE:
                doorBellPictureEventDeal(cameraNotifyModel);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the picture from the manager, not from the event model. Unlike the constructor path,
     * it reports an error with code 1002 when nothing is returned.
     */
    private void doorBellPictureEventDeal(CameraNotifyModel model){
        Object pic = mMqttSmartCamera.getDoorBellPicture();
        if (pic != null){
            resultSuccess(1001,String.valueOf(pic));
        } else {
            resultError(1002,"door_bell_picture_error","null");
        }
    }

    @Override
    public void onDestroy() {
        if (mDeviceBean != null) {
            TuyaSmartSdk.getEventBus().unregister(this);
            if (null != mMqttSmartCamera) {
                mMqttSmartCamera.unRegistorTuyaDeviceListener();
                // Once the manager is nulled, later sendDoorBellCall calls fall into the logging
                // branch.
                mMqttSmartCamera = null;
            }
        }
    }

    @Override
    public void sendDoorBellCall(DoorBellFeedbackMode mode) {
        // Feedback is sent only while the manager exists and reports support for it; otherwise the
        // request is dropped with an info log.
        if (null != mMqttSmartCamera && mMqttSmartCamera.isSupportDoorBellFeedback()) {
            mMqttSmartCamera.setDoorBellFeedback(mode);
        } else {
            L.i(TAG, "sendDoorBellCall failed");
        }

    }
}
