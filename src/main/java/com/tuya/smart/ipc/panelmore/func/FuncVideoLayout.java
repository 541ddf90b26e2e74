/*
 * Entry for the video layout setting. It is offered only when the manager reports video layout
 * support, and is labelled with a fixed resource; its rows come unchanged from DevFunc.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.List;

/**
 * Description:视频布局入口
 */
public class FuncVideoLayout extends DevFunc {

    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncVideoLayout(ITuyaMqttCameraDeviceManager mTuyaCamera, int nameResId) {
        super(nameResId);
        this.mTuyaCamera = mTuyaCamera;
    }

    @Override
    public boolean isSupport() {
        // A null manager reports no support.
        return mTuyaCamera != null && mTuyaCamera.isSupportVideoLayout();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Delegates unchanged, so the rows are whatever DevFunc builds from this class's id and
        // name.
        return super.getDisplayableItemClassType(context);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_video_layout;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_videoLayoutCfgItem";
    }
}
