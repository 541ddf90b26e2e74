/*
 * Backs the station detection-alarm sound picker with one FuncSelectStationSirenSounds built on
 * mMQTTCamera. getListShowData rebuilds mData from that function on each call when it is
 * supported, with no spacer row. onOperate routes taps by exact or prefix id. choiceRingSongs adds
 * the "item_" marker when absent, then calls setStationDetectionAlarmAudio. STATION_SIREN_SOUND
 * notifications reach resultSuccess with code 10009.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncSelectStationSirenSounds;

import java.util.ArrayList;
import java.util.List;

public class CameraSelectStationDetectionAlarmModel extends BasePanelMoreModel implements ICameraSelectStationDetectionAlarmModel {


    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraSelectStationDetectionAlarmModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        // One function is created here and used for both the list and taps.
        initAllFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncSelectStationSirenSounds(mMQTTCamera));
    }

    private void initList() {
        // Rows come only from supported functions, so an unsupported device gets an empty list.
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
            case STATION_SIREN_SOUND:
                // Code 10009 matches the siren and doorbell-ringtone models, so it carries no
                // information about which sound setting changed.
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
            // The first function whose id is the tapped id or its prefix receives the tap and
            // mHandler.
            if (cameraFunc.getId().equals(id) || id.startsWith(cameraFunc.getId())) {
                cameraFunc.onOperate(id, operate, isChecked, mHandler);
                break;
            }
        }
    }

    @Override
    public void choiceRingSongs(String value) {
        // For example, "2" is sent as "item_2", while any value already containing "item_"
        // anywhere passes through unchanged.
        if (!value.contains("item_")) {
            value = "item_" + value;
        }
        mMQTTCamera.setStationDetectionAlarmAudio(value);
    }
}
