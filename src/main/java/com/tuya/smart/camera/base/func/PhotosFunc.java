package com.tuya.smart.camera.base.func;

import android.os.Handler;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.ipc.camera.ui.R;

/**
 * Album button of a camera panel: opens the snapshots and recordings kept on the phone.
 */
public class PhotosFunc extends BasePanelFunc {

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        getControlBean().setStatus(status);
    }

    @Override
    public void onOperate(String devId, Handler handler) {
        handler.sendEmptyMessage(91300);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_operation_photos_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_photos;
    }
}
