/*
 * Backs the night-vision mode screen by wrapping one FuncNightVisionModeChoose built on
 * mMQTTCamera. The constructor fills mFuncList once. Each getListShowData call rebuilds mData from
 * that list. onOperate hands taps to the function together with the shared mHandler, so the
 * function reports back through that handler. chooseNightMode sends the chosen mode to the camera.
 * NIGHT_VISION_MODE notifications are passed to resultSuccess with code 1089 and the notification
 * object.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.NightVisionMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncNightVisionModeChoose;

import java.util.ArrayList;
import java.util.List;

public class CameraNightVisionModeModel extends BasePanelMoreModel implements ICameraNightVisionModeModel {
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();
    
    public CameraNightVisionModeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        // Built once per instance from mMQTTCamera as it stands after the base constructor has
        // run.
        initAllFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncNightVisionModeChoose(mMQTTCamera));
    }

    private void initList() {
        mData.clear();
        // A SpaceItem always heads the list, so the list has one row even when the function
        // reports no support.
        mData.add(new SpaceItem());
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void chooseNightMode(NightVisionMode mode) {
        // With no camera the choice is dropped, and nothing is posted back.
        if (mMQTTCamera != null) {
            mMQTTCamera.setNightVisionMode(mode);
        }

    }

    /**
     * 网络回调
     */
    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        // Other actions are ignored here after the base class has seen them.
        switch (cameraNotifyModel.getAction()) {
            case NIGHT_VISION_MODE:
                resultSuccess(1089, cameraNotifyModel.getObj());
                break;
            default:
                break;
        }
    }

    /**
     * 获取需要显示的界面列表
     */
    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    /**
     * 点击事件响应，模型层将事件传递到各个相关的fun, fun修改各自状态
     */
    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operate, boolean isChecked) {
        for (ICameraFunc cameraFunc : mFuncList) {
            // A function matches an exact id or any id that starts with its own, so sub-row ids
            // reach the same function. The break means only the first match in list order gets the
            // tap.
            if (cameraFunc.getId().equals(id) || id.startsWith(cameraFunc.getId())) {
                cameraFunc.onOperate(id, operate, isChecked, mHandler);
                break;
            }
        }
    }

}
