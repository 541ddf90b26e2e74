/*
 * Builds the anti-flicker screen from a single function object and forwards mode choices to the
 * camera. Rows come from getListShowData, taps go to the matching function through onOperate, and
 * each anti-flicker report from the camera is handed to resultSuccess with code 1001 and the
 * report's object.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.AntiFlickerMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncAntiFlickerChoose;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of the anti-flicker screen: the camera's anti-flicker modes as choices.
 */
public class CameraAntiFlickerModel extends BasePanelMoreModel implements ICameraAntiFlickerModel {

    /**
     * Functions that may contribute rows; filled once in the constructor.
     */
    private final List<ICameraFunc> mFuncList = new ArrayList<>();
    private final List<IDisplayableItem> mData = new ArrayList<>();

    public CameraAntiFlickerModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        mFuncList.add(new FuncAntiFlickerChoose(mMQTTCamera));
    }

    @Override
    public void chooseAntiFlickerMode(AntiFlickerMode mode) {
        mMQTTCamera.setAntiFlicker(mode);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        if (cameraNotifyModel.getAction() == CameraNotifyModel.ACTION.ANTI_FLICKER) {
            resultSuccess(1001, cameraNotifyModel.getObj());
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Cleared on each call, so every caller gets the same list instance, rebuilt from the
        // current support state.
        mData.clear();
        mData.add(new SpaceItem());
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return mData;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean currentState) {
        for (ICameraFunc func : mFuncList) {
            // A prefix match lets row ids built on a function id reach that function: with a
            // function id "a", both "a" and "a_1" match. The first match wins.
            if (func.getId().equals(id) || id.startsWith(func.getId())) {
                func.onOperate(id, type, currentState, mHandler);
                break;
            }
        }
    }
}
