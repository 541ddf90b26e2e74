/*
 * Backs the station doorbell ringtone picker with one FuncSelectStationDoorbellRing built on
 * mMQTTCamera. getListShowData rebuilds mData from that function on each call when it is
 * supported, with no spacer row. choiceRingSongs adds the "item_" marker if missing and calls
 * setStationDoorbellRingtone. STATION_DOORBELL_RINGTONE notifications are handed to resultSuccess
 * with code 10009.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncSelectStationDoorbellRing;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the detection-alarm interface, so code holding that interface can drive this model
 * too. Only the camera setter called from choiceRingSongs and the function in mFuncList differ.
 */
public class CameraSelectStationDoorbellRingtoneModel extends BasePanelMoreModel implements ICameraSelectStationDetectionAlarmModel {


    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraSelectStationDoorbellRingtoneModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initAllFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncSelectStationDoorbellRing(mMQTTCamera));
    }

    private void initList() {
        // Clearing first keeps repeated calls from duplicating rows in the shared mData.
        mData.clear();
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
        switch (cameraNotifyModel.getAction()) {
            // Other actions are ignored once the base class has handled them.
            case STATION_DOORBELL_RINGTONE:
                resultSuccess(10009, cameraNotifyModel.getObj());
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
            // Taps go to the first function whose id equals or prefixes the tapped id.
            if (cameraFunc.getId().equals(id) || id.startsWith(cameraFunc.getId())) {
                cameraFunc.onOperate(id, operate, isChecked, mHandler);
                break;
            }
        }
    }

    @Override
    public void choiceRingSongs(String value) {
        // "5" becomes "item_5". A value that already contains "item_" is sent unchanged.
        if (!value.contains("item_")) {
            value = "item_" + value;
        }
        mMQTTCamera.setStationDoorbellRingtone(value);
    }
}
