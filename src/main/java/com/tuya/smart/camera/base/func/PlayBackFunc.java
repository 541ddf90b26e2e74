/*
 * Turns a playback tap into the empty message 91299 for the panel's handler. The button's state
 * lives in the bean from getControlBean.
 */
package com.tuya.smart.camera.base.func;

import android.os.Handler;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.ipc.camera.ui.R;

/**
 * Playback button of a camera panel: opens the playback of the camera's memory card.
 */
public class PlayBackFunc extends BasePanelFunc {

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        getControlBean().setStatus(status);
    }

    @Override
    public void onOperate(String devId, Handler handler) {
        // devId is not used; the message carries only its code, and handler must not be null.
        handler.sendEmptyMessage(91299);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_operation_playback_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_playback;
    }
}
