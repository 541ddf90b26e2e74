/*
 * Backs a speaker volume and mic sensitivity screen. The constructor builds the funcs once: the
 * volume func, a mic title row only when the camera exists and reports mic sensitivity support,
 * then the mic sensitivity func. A progress change sends the mic volume to the camera and
 * remembers it. A later VOICE_VOLUME_SETTING notification reports that remembered value on
 * success, or the error from the notification. onProgressChanged must therefore come before the
 * matching notification for the reported value to be right.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.func.FuncTitle;
import com.tuya.smart.ipc.panelmore.func.FuncVoiceMicSensitivity;
import com.tuya.smart.ipc.panelmore.func.FuncVolumeAdjust;

import java.util.ArrayList;
import java.util.List;

public class CameraVoiceVolumeAdjustModel extends BasePanelMoreModel implements ICameraVoiceVolumeAdjust {
    /**
     * Both codes are delivered through resultSuccess and resultError below, not sent straight to
     * the handler.
     */
    public static final int MSG_DEVICE_VOLUME_SETTING_SUCC = 1;
    public static final int MSG_DEVICE_VOLUME_SETTING_FAIL = 2;
    private List<ICameraFunc> mAllFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();
    /**
     * Holds the last progress sent to the camera and stays 0 until the first change. It is what a
     * success result reports.
     */
    int mProgress;

    public CameraVoiceVolumeAdjustModel(Context context, String devid, SafeHandler handler) {
        super(context, devid, handler);
        initAllFuncList();
    }

    private void initAllFuncList() {
        mAllFuncList.add(new FuncVolumeAdjust(mMQTTCamera));
        // The title is added only for supported hardware. FuncVoiceMicSensitivity is appended
        // either way and decides through its own isSupport whether it shows any rows.
        if (mMQTTCamera != null && mMQTTCamera.isSupportMicSensitivity()) {
            FuncTitle titleF = new FuncTitle(ICameraSettingModel.MSG_TITLE);
            titleF.setNameResId(R.string.ipc_settings_device_mic);
            mAllFuncList.add(titleF);
        }
        mAllFuncList.add(new FuncVoiceMicSensitivity(ICameraSettingModel.MSG_CLICK_MIC_SENSITIVITY, mMQTTCamera));
    }

    private List<IDisplayableItem> getShowData() {
        // The shared list is cleared and refilled on each call, so earlier results change too.
        mData.clear();

        for (ICameraFunc func : mAllFuncList) {
            if (func.isSupport()) mData.addAll(func.getDisplayableItemClassType(mContext));
        }

        return mData;
    }

    @Override
    public void onOperateClickItem(String funcId) {
        for (ICameraFunc func : mAllFuncList) {
            // Only exact id matches count, and there is no break, so every func with an equal id
            // gets a CLICK with flag false.
            if (func.getId().equals(funcId)) {
                func.onOperate(funcId, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
            }
        }
    }

    @Override
    public void onProgressChanged(String funcId, int progress) {
        // Only the literal id "FuncVolumeAdjust" is acted on. Any other id, or null, which
        // TextUtils.equals treats as unequal, is ignored.
        if (TextUtils.equals(funcId, "FuncVolumeAdjust")) {
            mProgress = progress;
            mMQTTCamera.setMicVolume(progress);
        }
    }


    @Override
    public List<IDisplayableItem> getListShowData() {
        return getShowData();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        if (cameraNotifyModel.getAction() == CameraNotifyModel.ACTION.VOICE_VOLUME_SETTING) {
            if (cameraNotifyModel.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
                // The value reported is the stored progress, not data from the notification. For
                // example, a slider set to 60 and then a success reports resultSuccess(1, 60).
                resultSuccess(MSG_DEVICE_VOLUME_SETTING_SUCC, mProgress);
            } else {
                // The failure carries the notification's own error code and message.
                resultError(MSG_DEVICE_VOLUME_SETTING_FAIL, cameraNotifyModel.getErrorCode(), cameraNotifyModel.getErrorMsg());
            }
        }
    }


}
