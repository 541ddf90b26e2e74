/*
 * Backs the recording-mode screen, whose list is a title row followed by the record-mode chooser.
 * getListShowData rebuilds mData each call, but only when the function at index 0 reports support.
 * Taps are routed by id to the first matching function. A RECORD_MODEL notification posts the bare
 * code 1203 to mHandler.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.func.FuncChangeRecordModel;
import com.tuya.smart.ipc.panelmore.func.FuncTitle;

import java.util.ArrayList;
import java.util.List;

public class CameraRecordModeModel extends BasePanelMoreModel implements ICameraRecordModeModel {

    /**
     * Value handed to the FuncTitle constructor for the title row.
     */
    public static final int MSG_TITLE = -1;
    private List<IDisplayableItem> mData = new ArrayList<>();
    private List<ICameraFunc> mFuncList = new ArrayList<>();

    public CameraRecordModeModel(Context context, String deviceId, SafeHandler handler) {
        super(context, deviceId, handler);
        initAllFuncList();
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    private void initList() {
        mData.clear();
        // The whole list depends on index 0. initAllFuncList puts the title there, so adding a
        // function in front of it changes what gates the screen. An empty mFuncList would throw
        // here.
        if (mFuncList.get(0).isSupport()) {
            for (ICameraFunc func : mFuncList) {
                if (func.isSupport()) {
                    mData.addAll(func.getDisplayableItemClassType(mContext));
                }
            }
        }
    }

    private void initAllFuncList() {
        FuncTitle title = new FuncTitle(MSG_TITLE);
        // The title text is set before the title is added, so the first list build already shows
        // it.
        title.setNameResId(R.string.ipc_sdcard_record_mode_tips);
        mFuncList.add(title);
        mFuncList.add(new FuncChangeRecordModel(mMQTTCamera));

    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case RECORD_MODEL:
                // Only the code is posted; the notification's object is not forwarded. Other
                // actions are ignored because the switch has no other case.
                mHandler.sendEmptyMessage(1203);
                break;
        }
    }

    /**
     * 点击事件响应，模型层将事件传递到各个相关的fun, fun修改各自状态
     */
    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operate, boolean isChecked) {
        for (ICameraFunc cameraFunc : mFuncList) {
            // With an id that begins with the title's id, the title is checked first and would
            // take the tap.
            if (cameraFunc.getId().equals(id) || id.startsWith(cameraFunc.getId())) {
                cameraFunc.onOperate(id, operate, isChecked, mHandler);
                break;
            }
        }
    }

}
