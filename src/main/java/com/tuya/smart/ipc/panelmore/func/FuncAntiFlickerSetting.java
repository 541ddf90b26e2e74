/*
 * Single settings row that shows the camera's current anti-flicker mode as its description and,
 * when clicked, posts the message code given at construction. getDescribe reads the raw value
 * through getCurrentValue and maps it to a localized label by comparing it with the
 * AntiFlickerMode dp values. The row is shown only when the camera supports anti-flicker.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.AntiFlickerMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncAntiFlickerSetting extends DpFunc {
    private int mMsgWhat;

    public FuncAntiFlickerSetting(ITuyaMqttCameraDeviceManager smartCamera, int msgWhat) {
        super(smartCamera);
        this.mMsgWhat = msgWhat;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Builds the description once when the row is built, so a later change of mode shows only
        // after the items are built again.
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), getDescribe(context), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_anti_flicker;
    }


    @Override
    String getDescribe(Context context) {
        String name = "None";
        // String.valueOf turns a null value into "null", which matches no mode, so the label falls
        // back to "None".
        String value = String.valueOf(getCurrentValue());
        if (AntiFlickerMode.CLOSE.getDpValue().equals(value)) {
            name = context.getString(R.string.ipc_settings_status_off);
        } else if (AntiFlickerMode.HZ50.getDpValue().equals(value)) {
            name = context.getString(R.string.ipc_settings_anti_flicker_50hz);
        } else if (AntiFlickerMode.HZ60.getDpValue().equals(value)) {
            name = context.getString(R.string.ipc_settings_anti_flicker_60hz);
        }
        return name;
    }

    @Override
    Object getCurrentValue() {
        return mITuyaSmartCamera.getAntiFlicker();
    }

    @Override
    public String getId() {
        // Uses the ANTI_FLICKER action name as the id, which ties this row to that camera notify
        // action.
        return CameraNotifyModel.ACTION.ANTI_FLICKER.name();
    }

    @Override
    public void onOperate(String operatoId, OPERATE_TYPE operate_type, boolean checked, Handler handler) {
        // Ignores every operation type except CLICK.
        if (operate_type == OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera.isSupportAntiFlicker();
    }
}
