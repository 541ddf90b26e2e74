/*
 * Keeps the talk-mode settings list for one device and stores the chosen call mode. Unlike the
 * panel models, it extends the plain base model and holds only the device id, so its single
 * talk-mode function is given the context, the device id and the list-update message. onDestroy
 * releases the handler, and any onOperate call after that passes a null handler to the function.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.SharedPreferencesUtil;
import com.tuya.smart.ipc.panelmore.func.FuncTalkModeChoose;

import java.util.ArrayList;
import java.util.List;

public class CameraTalkModeModel extends BaseModel implements ICameraTalkModeModel {

    private final String mDevId;
    private final List<IDisplayableItem> mData = new ArrayList<>();
    private final List<ICameraFunc> mFuncList = new ArrayList<>();

    public static final int MSG_TALK_MODE1 = 3001;
    public static final int MSG_TALK_MODE2 = 3002;
    public static final int MSG_UPDATE_LIST_TALK = 3003;

    public CameraTalkModeModel(Context context, SafeHandler handler, String mDevId) {
        super(context, handler);
        this.mDevId = mDevId;
        initAllFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncTalkModeChoose(MSG_UPDATE_LIST_TALK, mContext, this.mDevId));
    }

    @Override
    public void updateDuplex(int duplex) {
        // The mode is written under "callmode" in the preferences opened with this device id.
        new SharedPreferencesUtil(mContext, mDevId).putIntValue("callmode", duplex);
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Nulling the field after destroy keeps a second call from destroying the handler
            // again.
            mHandler.destroy();
            mHandler = null;
        }
    }

    private void initList() {
        mData.clear();
        for (ICameraFunc iCameraFunc : mFuncList) {
            if (iCameraFunc.isSupport()) {
                mData.addAll(iCameraFunc.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked) {
        for (ICameraFunc iCameraFunc : mFuncList) {
            if (iCameraFunc.getId().equals(id) || id.startsWith(iCameraFunc.getId())) {
                iCameraFunc.onOperate(id, type, isChecked, mHandler);
                break;
            }
        }
    }


}
