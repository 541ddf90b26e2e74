/*
 * Backs the image flip/mirror screen with one FuncReversalMode built from mMQTTCamera and the
 * value 1000. getListShowData rebuilds mData as a SpaceItem plus the function's rows when it is
 * supported. onOperate passes taps to it with mHandler. chooseReversalMode sends the chosen
 * CameraFlipMode to the camera. FRAME_FLIP notifications tagged with this instance's identity hash
 * are handed to resultSuccess with code 1001.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncReversalMode;

import java.util.ArrayList;
import java.util.List;

public class CameraReversalModel extends BasePanelMoreModel implements ICameraReversalModel {

    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraReversalModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        // The single function is created once, so the list content depends only on its support
        // check.
        initAllFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncReversalMode(mMQTTCamera, 1000));
    }

    private void initList() {
        mData.clear();
        // A spacer always leads, giving at least one row.
        mData.add(new SpaceItem());
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }

    /**
     * 网络回调
     */
    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        // Notifications carrying another object's identity hash are ignored before the action is
        // checked. This keeps a FRAME_FLIP result aimed elsewhere from reaching this screen.
        if (cameraNotifyModel.getHashCode() != System.identityHashCode(this)) {
            return;
        }
        switch (cameraNotifyModel.getAction()) {
            case FRAME_FLIP:
                // Code 1001 is also the code CameraPIRModel uses, so each receiving handler tells
                // results apart by its own context.
                resultSuccess(1001, cameraNotifyModel.getObj());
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
            // Exact or prefix match, with the first function in list order winning.
            if (cameraFunc.getId().equals(id) || id.startsWith(cameraFunc.getId())) {
                cameraFunc.onOperate(id, operate, isChecked, mHandler);
                break;
            }
        }

    }

    @Override
    public void chooseReversalMode(CameraFlipMode mode) {
        // A null camera means the mode change is not sent and no result will arrive.
        if (mMQTTCamera != null) {
            mMQTTCamera.setMirrorFlipMode(mode);
        }
    }

}
