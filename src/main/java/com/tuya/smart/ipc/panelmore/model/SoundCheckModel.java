/*
 * Builds the sound detection settings rows from two camera functions, the sound check switch and
 * the sound sensitivity mode, both built on the base model's MQTT camera. getListShowData fills
 * one shared list with a spacer and then the items of each supported function, in the order the
 * functions were added. onOperate passes a row's id to the first function whose id equals it or
 * starts it. Camera notices for the switch or the sensitivity always ask the handler to redraw.
 * Only notices that carry this model's identity hash also report success or failure.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncSoundCheckSwitch;
import com.tuya.smart.ipc.panelmore.func.FuncSoundSensitivityMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of the sound detection screen: the switch and, while it is on, the sensitivity. A result
 * of this model's change posts 1679 (success) or 1680 (failure); each sound change redraws the
 * rows (1678).
 */
public class SoundCheckModel extends BasePanelMoreModel implements ISoundCheckModel {

    /**
     * The order here sets both the order of the rows and which function wins in onOperate when two
     * ids share a prefix.
     */
    private final List<ICameraFunc> mFuncList = new ArrayList<>();
    private final List<IDisplayableItem> mData = new ArrayList<>();

    public SoundCheckModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        mFuncList.add(new FuncSoundCheckSwitch(mMQTTCamera));
        mFuncList.add(new FuncSoundSensitivityMode(mMQTTCamera));
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Each call clears and refills the same list object, so a caller that kept the previous
        // result sees it change.
        mData.clear();
        mData.add(new SpaceItem());
        for (ICameraFunc func : mFuncList) {
            // A function the camera does not support adds no rows; with neither supported, the
            // list is only the spacer.
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return mData;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status) {
        for (ICameraFunc func : mFuncList) {
            // A prefix match lets one function own several row ids, such as its own id plus a
            // suffix. The break stops at the first match, so a tap reaches one function.
            if (func.getId().equals(id) || id.startsWith(func.getId())) {
                func.onOperate(id, type, status, mHandler);
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        super.onEventMainThread(notifyModel);
        if (notifyModel.getAction() != CameraNotifyModel.ACTION.SOUND_SWITCH
                && notifyModel.getAction() != CameraNotifyModel.ACTION.SOUND_SENSITIVITY) {
            return;
        }
        mHandler.sendEmptyMessage(1678);
        // The identity hash separates this model's own requests from changes made elsewhere, which
        // only redraw.
        if (notifyModel.getHashCode() == System.identityHashCode(this)) {
            mHandler.sendEmptyMessage(notifyModel.getStatus() == CameraNotifyModel.STATUS_SUCCESS ? 1679 : 1680);
        }
    }
}
