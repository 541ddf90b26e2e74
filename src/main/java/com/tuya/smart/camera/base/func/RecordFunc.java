/*
 * Turns a record tap into the empty message 91294 for the panel's handler. The state set through
 * setStatus is what the bar shows.
 */
package com.tuya.smart.camera.base.func;

import android.os.Handler;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.ipc.camera.ui.R;

/**
 * Record button of a camera panel: starts or stops recording the stream to the phone.
 */
public class RecordFunc extends BasePanelFunc {

    private final String mDevId;

    public RecordFunc(String devId) {
        mDevId = devId;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        getControlBean().setStatus(status);
    }

    @Override
    public void onOperate(String devId, Handler handler) {
        // Start and stop send the same message, so the handler has to know whether a recording is
        // running.
        handler.sendEmptyMessage(91294);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_operation_record_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_record;
    }
}
