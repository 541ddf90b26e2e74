/*
 * Backs a video layout settings screen with one FuncVideoLayoutChoose, built from the inherited
 * mMQTTCamera right after super() returns. getListShowData turns it into display rows, onOperate
 * forwards row actions to it, and chooseVideoLayoutMode writes the chosen mode to the camera.
 * VIDEO_LAYOUT notifications are reported back through resultSuccess. The func list is built once,
 * but the row list is rebuilt on every request.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncVideoLayoutChoose;

import java.util.ArrayList;
import java.util.List;

public class CameraVideoLayoutModel extends BasePanelMoreModel implements ICameraVideoLayoutModel {

    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraVideoLayoutModel(Context context, SafeHandler handler, String mDevId) {
        super(context, mDevId, handler);
        initAllFuncList();
    }

    private void initAllFuncList() {

        mFuncList.add(new FuncVideoLayoutChoose(mMQTTCamera));
    }

    private void initList() {
        // Clearing first keeps repeated calls from stacking duplicate rows, because the same list
        // instance is reused.
        mData.clear();
        mData.add(new SpaceItem());
        for (ICameraFunc func : mFuncList) {
            // A func that reports no support adds no rows, so the result can be only the leading
            // spacer.
            if (func.isSupport())
                mData.addAll(func.getDisplayableItemClassType(mContext));
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel action) {
        super.onEventMainThread(action);
        switch (action.getAction()) {
            case VIDEO_LAYOUT:
                // The notification's object is passed on unchanged as the payload under code
                // 17021. Other actions get only the base class handling above.
                resultSuccess(17021, action.getObj());
                break;
            default:
                break;
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        // Callers get the shared list itself, so a list they hold changes on the next call.
        return mData;
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE operateType, boolean flag) {
        for (ICameraFunc func : mFuncList) {
            // A prefix match lets ids that extend a func's id reach that func. The break means
            // only the first matching func in list order is called.
            if (func.getId().equals(funcId) || funcId.startsWith(func.getId())) {
                func.onOperate(funcId, operateType, flag, mHandler);
                break;
            }
        }
    }

    @Override
    public void chooseVideoLayoutMode(VideoLayoutMode mode) {
        // A null camera makes the call do nothing, with no result reported.
        if (null != mMQTTCamera) {
            mMQTTCamera.setVideoLayoutMode(mode);
        }
    }
}
