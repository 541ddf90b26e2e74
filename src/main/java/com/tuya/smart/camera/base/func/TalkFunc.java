/*
 * Turns a talk tap into the empty message 91293 for the panel's handler. The button's state lives
 * in the bean from getControlBean.
 */
package com.tuya.smart.camera.base.func;

import android.os.Handler;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.ipc.camera.ui.R;

/**
 * Talk button of a camera panel: starts or stops talking to the camera.
 */
public class TalkFunc extends BasePanelFunc {

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        getControlBean().setStatus(status);
    }

    @Override
    public void onOperate(String devId, Handler handler) {
        // Starting and stopping send the same code, so the handler keeps the talk state. handler
        // must not be null.
        handler.sendEmptyMessage(91293);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_operation_talk_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_speak;
    }
}
