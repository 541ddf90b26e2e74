/*
 * Backs the doorbell chime settings screen. Unlike its siblings, it leaves the list empty in the
 * constructor and draws it in onResume. Every message from the model first clears the loading
 * indicator. Some codes open screens for matching the doorbell ring, choosing a ring sound or
 * choosing a chime, each built with the model's device id. Other codes show or hide the chime
 * runtime dialog, redraw the list, send the ring volume or remove the ring.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.tuya.smart.ipc.panelmore.activity.CameraMatchDoorBellRingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectBellChimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectBellRingSoundActivity;
import com.tuya.smart.ipc.panelmore.model.CameraSettingChimeModel;
import com.tuya.smart.ipc.panelmore.model.ICameraSettingChime;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingBellChimeView;

public class CameraSettingChimePresenter extends BasePanelMorePresenter {
    private static final String TAG = CameraSettingChimePresenter.class.getSimpleName();
    private ICameraSettingChime cameraChimeModel;
    private ICameraSettingBellChimeView mView;
    private Context mContext;

    public CameraSettingChimePresenter(Context context, String devId, ICameraSettingBellChimeView cameraSettingBellChimeView) {
        super(context);
        mContext = context;
        mView = cameraSettingBellChimeView;
        // The model posts all the codes handled below to mHandler.
        cameraChimeModel = new CameraSettingChimeModel(context, mHandler, devId);
        setmModel(cameraChimeModel);
    }

    /**
     * Reads the runtime value held by the model, such as the one stored by setRuntimeValue.
     */
    public int getChimeRunTime(){
        return cameraChimeModel.getRuntimeValue();
    }

    /**
     * Only stores the value in the model; nothing here shows loading or waits for a reply.
     */
    public void setRuntimeValue(int progress){
        cameraChimeModel.setRuntimeValue(progress);
    }


    public void onClick(String code) {
        cameraChimeModel.onOperate(code, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onProgressChanged(String code, int value) {
        // This loading indicator is cleared by the next message of any code, since handleMessage
        // hides loading first.
        mView.showLoading();
        cameraChimeModel.onOpreateProgressChanged(code, value);
    }

    @Override
    public void onResume() {
        // Because the list is drawn only here, it is rebuilt from the model every time the screen
        // resumes.
        mView.updateSettingList(cameraChimeModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs before the switch, so even codes with no case end the loading state.
        mView.hideLoading();
        switch (msg.what) {
            case 1221:
                mView.gotoActivity(CameraMatchDoorBellRingActivity.gotoCameraDoorBellRingActivity(cameraChimeModel.getDevId(), mContext));
                break;
            case 10006:
                handleRingVolume(msg);
                break;
            case 1222:
                mView.gotoActivity(CameraSelectBellRingSoundActivity.getGotoCameraSelectBellRingSoundActivityIntent(cameraChimeModel.getDevId(), mContext));
                break;
            case 10007:
                mView.showChimeRuntimDialog();
                break;
            case 10008:
                // Closes the runtime dialog and redraws, so the list shows the updated runtime.
                mView.hideChimeRuntimeDialog();
                mView.updateSettingList(cameraChimeModel.getListShowData());
                break;
            case 10001:
                mView.updateSettingList(cameraChimeModel.getListShowData());
                break;
            case 10004:
                // removeRing shows loading again right after it was cleared above, so it stays
                // visible until the next message.
                removeRing();
                break;
            case 1226:
                mView.gotoActivity(CameraSelectBellChimeActivity.gotoSelectBellChimeActivity(cameraChimeModel.getDevId(),mContext));
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Public, so the view can also trigger removal directly without a message.
     */
    public void removeRing() {
        mView.showLoading();
        // Sends the REMOVE mode; the result comes back later as a handler message that clears
        // loading.
        cameraChimeModel.removeRing(DoorBellRingMode.REMOVE);
    }

    private void handleRingVolume(Message msg) {
        mView.showLoading();
        if (cameraChimeModel != null) {
            // msg is not read: the volume sent is the progress the model currently holds, passed
            // back into controlRingVolume.
            cameraChimeModel.controlRingVolume(cameraChimeModel.getVolumeProgress());
        }
    }
}
