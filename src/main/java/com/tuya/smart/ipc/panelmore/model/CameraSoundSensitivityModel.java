/*
 * Supplies a single-function settings list for sound sensitivity and forwards user actions to that
 * function. The function is created once in the constructor, while the displayed rows are rebuilt
 * on every getListShowData call depending on whether it reports support. A sound-sensitivity
 * notification from any sender becomes handler message 1203.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncChangeSoundSensitivity;

import java.util.ArrayList;
import java.util.List;

public class CameraSoundSensitivityModel extends BasePanelMoreModel implements ICameraSoundSensitivityModel{

    private List<IDisplayableItem> mData = new ArrayList<>();

    private List<ICameraFunc> mFuncList = new ArrayList<>();

    public CameraSoundSensitivityModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        initAllFuncList();
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    private void initList() {
        // Clearing first keeps repeated calls from duplicating rows; an unsupported function
        // leaves the list empty.
        mData.clear();
        for (ICameraFunc iCameraFunc : mFuncList) {
            if (iCameraFunc.isSupport()) {
                mData.addAll(iCameraFunc.getDisplayableItemClassType(mContext));
            }
        }
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncChangeSoundSensitivity(mMQTTCamera));

    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        super.onEventMainThread(notifyModel);
        switch (notifyModel.getAction()) {
            case SOUND_SENSITIVITY:
                mHandler.sendEmptyMessage(1203);
                break;
            default:
                break;
        }
    }



    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked) {
        for (ICameraFunc iCameraFunc : mFuncList) {
            // Matches on an equal id or an id prefix and stops at the first match.
            if (iCameraFunc.getId().equals(id) || id.startsWith(iCameraFunc.getId())) {
                iCameraFunc.onOperate(id, type, isChecked, mHandler);
                break;
            }
        }
    }
}
