/*
 * Backs the PIR mode screen with a single FuncPIRChoose built on mMQTTCamera. getListShowData
 * rebuilds mData on each call as a SpaceItem followed by the function's rows when it is supported.
 * Taps go through onOperate to the function with mHandler. choosePIRMode sends the selected mode
 * to the camera. PIR notifications are handed to resultSuccess with code 1001 and the notification
 * object.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncPIRChoose;

import java.util.ArrayList;
import java.util.List;

public class CameraPIRModel extends BasePanelMoreModel implements ICameraPIRModel {

    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraPIRModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        // The function list is filled once here and never changed afterwards.
        initAllFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncPIRChoose(mMQTTCamera));
    }

    private void initList() {
        mData.clear();
        // The spacer is added before the support check, so even an unsupported device yields a
        // one-row list.
        mData.add(new SpaceItem());
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void choosePIRMode(PIRMode mode) {
        // If the camera is null the selection is silently skipped, and no result follows.
        if (mMQTTCamera != null) {
            mMQTTCamera.setPIR(mode);
        }

    }

    /**
     * 网络回调
     */
    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            // Other actions fall to the default and are ignored after the base class handles them.
            case PIR:
                resultSuccess(1001, cameraNotifyModel.getObj());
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
            // The prefix test lets ids that extend a function's id reach that function. Only the
            // first match acts.
            if (cameraFunc.getId().equals(id) || id.startsWith(cameraFunc.getId())) {
                cameraFunc.onOperate(id, operate, isChecked, mHandler);
                break;
            }
        }

    }

}
