/*
 * Backs a camera work mode settings screen with one FuncCameraWorkModeChoose, built from the
 * inherited camera in the constructor. getListShowData rebuilds the rows, with a leading spacer,
 * on each call, and onOperate passes row actions to the func. chooseWorkMode writes the selected
 * mode to the camera, and a CAMERA_WORK_MODE notification is relayed through resultSuccess under
 * code 1001.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncCameraWorkModeChoose;

import java.util.ArrayList;
import java.util.List;

public class CameraWorkModeModel extends BasePanelMoreModel implements ICameraWorkModeModel {

    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraWorkModeModel(Context context, SafeHandler handler, String mDevId) {
        super(context, mDevId, handler);
        initAllFuncList();
    }

    private void initAllFuncList() {

            mFuncList.add(new FuncCameraWorkModeChoose(mMQTTCamera));
    }

    private void initList() {
        // The shared list is emptied before the rebuild so rows are not duplicated across calls.
        mData.clear();
        mData.add(new SpaceItem());
        for (ICameraFunc func : mFuncList) {
            // Unsupported funcs add nothing, leaving only the spacer row.
            if(func.isSupport())
                mData.addAll(func.getDisplayableItemClassType(mContext));
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel action) {
        super.onEventMainThread(action);
        switch (action.getAction()) {
            case CAMERA_WORK_MODE:
                // The payload is the notification's object, unchanged. Every other action stops
                // after the base class handling.
                resultSuccess(1001, action.getObj());
                break;
            default:
                break;
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE operateType, boolean flag) {
        for (ICameraFunc func : mFuncList) {
            // An exact id or any id that starts with a func's id selects it, and only the first
            // match in list order runs.
            if (func.getId().equals(funcId) || funcId.startsWith(func.getId())) {
                func.onOperate(funcId, operateType, flag, mHandler);
                break;
            }
        }
    }

    @Override
    public void chooseWorkMode(CameraWorkMode workMode) {
        // Without a camera the selection is dropped without any result being reported.
        if(null != mMQTTCamera){
            mMQTTCamera.setCameraWorkMode(workMode);
        }
    }
}
