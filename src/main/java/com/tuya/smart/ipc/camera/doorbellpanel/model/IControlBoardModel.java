package com.tuya.smart.ipc.camera.doorbellpanel.model;

import com.tuya.smart.camera.base.bean.ControlFuncBean;

import java.util.List;

/**
 * The doorbell panel's button board: its buttons in their state, and a tap handed to the button's action.
 */
public interface IControlBoardModel {
    void onFuncClick(String id);

    boolean isRecording();

    boolean isTalking();

    String getDevId();

    List<ControlFuncBean> getPreviewFuncList();
}
