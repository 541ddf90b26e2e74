package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.List;

/**
 * View side of the direct doorbell call screen, driven by the panel model.
 */
public interface IDoorBellDirectCameraView extends IView {

    /**
     * show camera info, such as name
     */
    void showCameraInfoConnect(String title);

    /**
     * connect fail
     */
    void showCameraInfoFailed();

    /**
     * show camera control view, begin talk and unlock
     */
    void showCameraPlayView(boolean saveHistory);

    /**
     * show talk state
     */
    void showSpeakView(boolean isTalking);

    /**
     * show loudspeaker state
     */
    void showSpeakerOpera(boolean isMute);

    /**
     * update supported lock
     */
    void updateSupportLock(int stop);

    /**
     * update voice icon
     */
    void updateTheIntercomSoundEffects(List<VoiceTypeBean> list);

    /**
     * show slide unlock
     */
    void showSlideUnlockView();

    /**
     * reset slide unlock view
     */
    void showResetSlideUnlockView();

    /**
     * show door lock
     */
    void showDoorLock();

    /**
     * open lock by camera response
     */
    void showUnlockResult(boolean isSuccess);

    /**
     * show access control list
     */
    void showSupportLocks(List<CameraLockBean> lockModels);

    /**
     * change support voice list
     */
    void onSupportVoiceType(List<VoiceTypeBean> fixedTones);

    /**
     * show pre-answer
     */
    void showAcceptOpenView();

    /**
     * Shows the single-talk mode, where the user talks to the visitor directly.
     */
    void showSingleTalk();

    /**
     * show loading
     */
    @Override
    void showLoading();

    /**
     * hide loading
     */
    @Override
    void hideLoading();

    /**
     * bluetooth unlock response
     */
    void handleBluetoothUnlockResult(int unlockType);

    /**
     * show remote unlock failure
     */
    void showRemoteUnlockFailed();

    /**
     * show unlock error，camera not support this function
     */
    void showRemoteUnlockNotSupport();

    /**
     * set camera rotation
     */
    void setCameraViewRotateAngle(int rotate);

    /**
     * show pre-answer success
     */
    void showReplySuccess();

    /**
     * finish camera call
     */
    void finishDoorBellCall();
}
