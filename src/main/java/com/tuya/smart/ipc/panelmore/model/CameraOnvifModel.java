/*
 * Builds the ONVIF settings list from three functions: switch, IP and password change. It also
 * routes taps to them. getShowList rebuilds mData from mAllFuncList on each call, keeping only
 * supported functions in their list order. Every ON_VIF notification posts MSG_UPDATE_LIST,
 * letting the screen request a fresh list.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncOnvifChangePwd;
import com.tuya.smart.ipc.panelmore.func.FuncOnvifIP;
import com.tuya.smart.ipc.panelmore.func.FuncOnvifSwitch;

import java.util.ArrayList;
import java.util.List;

public class CameraOnvifModel extends BasePanelMoreModel implements ICameraOnvifModel {

    /**
     * Posted to mHandler with no payload on every ON_VIF notification.
     */
    public static final int MSG_UPDATE_LIST = 1;

    private List<ICameraFunc> mAllFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraOnvifModel(Context context, String deviceId, SafeHandler handler) {
        super(context, deviceId, handler);
        initAllFuncList();
    }

    private void initAllFuncList() {
        mAllFuncList.add(new FuncOnvifSwitch(mMQTTCamera));
        mAllFuncList.add(new FuncOnvifIP(0, mMQTTCamera));
        mAllFuncList.add(new FuncOnvifChangePwd(ICameraSettingModel.MSG_ON_VIF_CHANGE_PWD, mMQTTCamera));
    }

    private List<IDisplayableItem> getShowData() {
        // The same mData object is cleared and refilled each call, so a list returned earlier
        // changes too.
        mData.clear();
        for (ICameraFunc func : mAllFuncList) {
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return mData;
    }

    @Override
    public void onOperateClickItem(String id, ICameraFunc.OPERATE_TYPE operate, boolean isChecked) {
        for (ICameraFunc cameraFunc : mAllFuncList) {
            // Matching here is by exact id only and has no break, so every function with that id
            // receives the tap.
            if (cameraFunc.getId().equals(id)) {
                cameraFunc.onOperate(id, operate, isChecked, mHandler);
            }
        }
    }

    @Override
    public List<IDisplayableItem> getShowList() {
        return getShowData();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        // Any ON_VIF notification triggers a refresh, whatever its status or payload.
        if (cameraNotifyModel.getAction() == CameraNotifyModel.ACTION.ON_VIF) {
            mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
        }
    }

}
