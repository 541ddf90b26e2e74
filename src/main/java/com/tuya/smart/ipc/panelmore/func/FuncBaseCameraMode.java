/*
 * Settings row for the camera work mode, shown only when the camera supports mode selection. Its
 * description is the localized label for the current mode value, matched by comparing it with the
 * CameraWorkMode dp values. A click posts the message code given at construction to the Handler,
 * and other operation types are ignored. It also overrides dynamicTypeName with its own type name.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseCameraMode extends DpFunc {

    private int mMsgWhat;

    public FuncBaseCameraMode(ITuyaMqttCameraDeviceManager smartCamera, int msgWhat) {
        super(smartCamera);
        mMsgWhat = msgWhat;
    }

    @Override
    public String getId() {
        // Uses the CAMERA_WORK_MODE action name as the id, which ties this row to that camera
        // notify action.
        return CameraNotifyModel.ACTION.CAMERA_WORK_MODE.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_camera_mode;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera.isSupportCameraMode();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Builds the description once when the row is built, so it shows the mode current at that
        // time.
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), getDescribe(context), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String operatoId, OPERATE_TYPE operate_type, boolean checked, Handler handler) {
        if (operate_type == OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }

    @Override
    String getDescribe(Context context) {
        // Unlike the anti-flicker row, an unmatched or null mode leaves the description empty
        // rather than "None".
        String name = "";
        // String.valueOf makes the comparison work for any value type: an Integer 1 becomes "1"
        // and matches only if that is the mode's dp value string.
        String value = String.valueOf(getCurrentValue());
        if (CameraWorkMode.LOW_POWER.getDpValue().equals(value)) {
            name = context.getString(R.string.ipc_settings_camera_mode_save);
        } else if (CameraWorkMode.CONTINUOUS.getDpValue().equals(value)) {
            name = context.getString(R.string.ipc_settings_camera_mode_continue);
        }
        return name;
    }

    @Override
    Object getCurrentValue() {
        return mITuyaSmartCamera.getCameraModeValue();
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_workModeCfgItem";
    }
}
