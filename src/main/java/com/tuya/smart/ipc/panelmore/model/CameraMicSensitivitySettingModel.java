/*
 * Builds a check list of the camera's microphone sensitivity levels and applies the one the user
 * picks. Each row's id is ID followed by the raw level value, and onOperate strips the prefix back
 * off to send the value to the camera. Setting results arrive as notifications and become message
 * 1 on success or 2 on failure.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.mode.MicSensitivityMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CameraMicSensitivitySettingModel extends BasePanelMoreModel implements ICameraMicSensitivityModel {

    /**
     * Prefix of every row id. onOperate relies on it to recover the level value.
     */
    static final String ID = "mic_sensitivity";
    public static final int MSG_MIC_SENSITIVITY_SETTING_SUCC = 1;
    public static final int MSG_MIC_SENSITIVITY_SETTING_FAIL = 2;
    List<IDisplayableItem> mData = new ArrayList<>();

    public CameraMicSensitivitySettingModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        initDataList();
    }

    private void initDataList() {
        mData.clear();
        // A null range yields an empty list.
        List<String> list = mMQTTCamera.getMicSensitivityRange();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list != null) {
            for (String s : list) {
                // A value that matches none of the three known modes gets an empty label but still
                // gets a row.
                String name = "";
                if (MicSensitivityMode.LOW.getDpValue().equals(s)) {
                    name = mContext.getString(R.string.ipc_settings_status_low);
                } else if (MicSensitivityMode.MIDDLE.getDpValue().equals(s)) {
                    name = mContext.getString(R.string.ipc_settings_status_mid);

                } else if (MicSensitivityMode.HIGH.getDpValue().equals(s)) {
                    name = mContext.getString(R.string.ipc_settings_status_high);
                }
                // Every row is marked START and is checked only when its value equals the camera's
                // current value. For a value v, the row id is ID followed by v.
                CheckItem checkItem = DelegateUtil.generateCheckItem(
                        ID + s,
                        name,
                        NormaItem.LOCATE.START,
                        s.equals(mMQTTCamera.getMicSensitivityValue()));
                mData.add(checkItem);
            }
        }
    }


    @Override
    public List<IDisplayableItem> getShowList() {
        // Rebuilt on every call so the checked row follows the camera's current value.
        initDataList();
        return mData;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean currentState) {
        if (id == null) return ;
        // Strips the prefix, so an id of ID followed by v gives v. The id must begin with ID, and
        // a null id is ignored.
        String mode = id.substring(ID.length(), id.length());
        if (mMQTTCamera == null)
            return;
        mMQTTCamera.setMicSensitivity(mode);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        super.onEventMainThread(notifyModel);
        // No identity-hash filter applies here, so every sensitivity-setting notification is
        // reported. On success the whole notification is the payload.
        if (notifyModel.getAction() == CameraNotifyModel.ACTION.MIC_SENSITIVITY_SETTING) {
            if (notifyModel.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
                resultSuccess(MSG_MIC_SENSITIVITY_SETTING_SUCC, notifyModel);
            } else {
                resultError(MSG_MIC_SENSITIVITY_SETTING_FAIL, notifyModel.getErrorCode(), notifyModel.getErrorMsg());
            }
        }
    }
}
