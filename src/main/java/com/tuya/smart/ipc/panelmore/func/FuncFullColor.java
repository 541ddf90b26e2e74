/*
 * Offers a switch for the full-colour setting, backed by the camera manager in DpFunc. The switch
 * state is read from isFullColorOpen when the list is built, and toggling it forwards the new
 * state to enableFullColor. getCurrentValue reads the same flag.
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

public class FuncFullColor extends DpFunc {

    public FuncFullColor(ITuyaMqttCameraDeviceManager iCameraDeviceManager) {
        super(iCameraDeviceManager);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.LLL_FULL_COLOR.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_shimmer_settings;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera.isSupportFullColor();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> functions = new ArrayList<>();
        // The switch shows the value read when the list is built; later device changes appear only
        // when this method runs again.
        functions.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()),
                NormaItem.LOCATE.MIDDLE, mITuyaSmartCamera.isFullColorOpen()));
        return functions;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
        // Only isOpen is used and id and type are ignored, so any operation on this row sets the
        // setting to the requested state.
        mITuyaSmartCamera.enableFullColor(isOpen);
    }

    @Override
    Object getCurrentValue() {
        return mITuyaSmartCamera.isFullColorOpen();
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }
}
