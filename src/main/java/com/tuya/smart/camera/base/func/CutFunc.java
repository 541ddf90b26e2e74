/*
 * Turns a snapshot tap into message 91295 for the panel's handler, carrying the album path of the
 * camera given at construction. The icon and name come from resources.
 */
package com.tuya.smart.camera.base.func;

import android.os.Handler;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.base.utils.MessageUtil;
import com.tuya.smart.camera.utils.IPCCameraUtils;
import com.tuya.smart.ipc.camera.ui.R;

/**
 * Snapshot button of a camera panel: takes a picture of the stream into the camera's album folder.
 */
public class CutFunc extends BasePanelFunc {

    /**
     * The device whose album folder gets the picture. onOperate uses this id, not its own devId
     * argument.
     */
    private final String mDevId;

    public CutFunc(String devId) {
        mDevId = devId;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        getControlBean().setStatus(status);
    }

    @Override
    public void onOperate(String devId, Handler handler) {
        // The path is worked out at tap time and passed along with the message, and handler must
        // not be null.
        handler.sendMessage(MessageUtil.getMessage(91295, 0, IPCCameraUtils.recordSnapshotPath(mDevId)));
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_operation_snapshot_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_screenshot;
    }
}
