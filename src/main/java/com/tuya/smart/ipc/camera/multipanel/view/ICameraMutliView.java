package com.tuya.smart.ipc.camera.multipanel.view;

/**
 * The multi-camera grid screen, as CameraMutliPanelPresenter drives it.
 */
public interface ICameraMutliView {

    void initDataSuccess();

    void updateTitleName(String name);

    /** Redraws the cell that lost the focus and the one that got it. */
    void updateMutliCameraGridViewByItem(int lastPosition, int position);

    /** The focused camera changed: its talk, record and sound buttons start over. */
    void resetOperationView();

    void updateTabLayout(boolean isPreview);

    void isEnabledPreViewTab(boolean enabled);

    void sleepStatus(int position);

    void talkOver();

    /** 1 muted, 0 sound on. */
    void muteView(int mute);

    /** Shows the sound state of the focused camera after a failed change. */
    void muteView();

    void startRecordRefresh();

    void stopRecordRefresh();

    void otherControllerBtnEableByRecordState(boolean enabled);

    void showSnapShotView(String path, String tip);

    void showToast(int resId);
}
