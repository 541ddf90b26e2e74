/*
 * Backs the doorbell ring-sound picker with one FuncSelectBellRingSounds built on mMQTTCamera.
 * getListShowData rebuilds mData from that function on each call when it is supported. This list
 * has no spacer row, so an unsupported device gets an empty list. choiceRingSongs sends the
 * selected DoorBellRingSoundsMode to the camera. A DOOR_BELL_RING_SOUNDS_SELECT notification is
 * handed to resultSuccess with code 10002.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncSelectBellRingSounds;

import java.util.ArrayList;
import java.util.List;

public class CameraSelectBellSoundModel extends BasePanelMoreModel implements ICameraSelectBellSoundModel {

    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraSelectBellSoundModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        // mFuncList is filled once here. initList only reads it.
        initAllFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncSelectBellRingSounds(mMQTTCamera));
    }

    private void initList() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        mData.clear();
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }


    @Override
    public void choiceRingSongs(DoorBellRingSoundsMode soundsMode) {
        // The mode goes straight to mMQTTCamera.
        mMQTTCamera.setDoorBellRingSounds(soundsMode);
    }

    /**
     * 网络回调
     */
    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        // Only this action is reported, and any status or payload is passed on as the object.
        if (cameraNotifyModel.getAction() == CameraNotifyModel.ACTION.DOOR_BELL_RING_SOUNDS_SELECT) {
            resultSuccess(10002, cameraNotifyModel.getObj());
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
            // The first function whose id equals or prefixes the tapped id handles the tap with
            // mHandler.
            if (cameraFunc.getId().equals(id) || id.startsWith(cameraFunc.getId())) {
                cameraFunc.onOperate(id, operate, isChecked, mHandler);
                break;
            }
        }
    }

}
