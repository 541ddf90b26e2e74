/*
 * Presents picture flip as a single on/off switch and writes the toggle back to the camera manager
 * held by DpFunc. Its id is the FRAME_DIRECTION action name. The switch state, getCurrentValue and
 * the write all go through the manager's mirror flag.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncMirror extends DpFunc {

    public FuncMirror(ITuyaMqttCameraDeviceManager iTuyaSmartMqttCamera) {
        super(iTuyaSmartMqttCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.FRAME_DIRECTION.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_picture_flip;
    }

    @Override
    public boolean isSupport() {
        // Only this check tolerates a null manager; the other methods call the manager directly
        // and need it non-null.
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportMirror();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, mITuyaSmartCamera.isMirrorEnable()));
        return list;
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean isChecked, Handler mainHandler) {
        // Only SWITCH operations change the mirror; any other type is ignored.
        if (type == ICameraFunc.OPERATE_TYPE.SWITCH) {
            mITuyaSmartCamera.enableMirror(isChecked);
        }
    }

    @Override
    Object getCurrentValue() {
        // Boxed Boolean of the mirror flag.
        return mITuyaSmartCamera.isMirrorEnable();
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }
}
