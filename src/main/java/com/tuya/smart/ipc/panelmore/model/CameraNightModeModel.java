/*
 * Shows the night vision mode choice and sends the picked mode to the camera. The list is rebuilt
 * from the supported feature on each request, behind a leading SpaceItem. Night vision
 * notifications are reported to the handler as message 1001 with the notification's object.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncNightModeChoose;

import java.util.ArrayList;
import java.util.List;

/*
 * 设置夜视状态
 */
public class CameraNightModeModel extends BasePanelMoreModel implements ICameraNightModeModel {

    /**
     * Holds one feature, added in the constructor.
     */
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraNightModeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initAllFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncNightModeChoose(mMQTTCamera));
    }

    private void initList() {
        mData.clear();
        // The SpaceItem stays even when the feature is unsupported, so the list is never empty.
        mData.add(new SpaceItem());
        for (ICameraFunc iCameraFunc : mFuncList) {
            if (iCameraFunc.isSupport()) {
                mData.addAll(iCameraFunc.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void chooseNightMode(NightStatusMode mode) {
        // Ignored when there is no camera object.
        if (mMQTTCamera != null) {
            mMQTTCamera.setIRNightMode(mode);
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        //负责处理夜视功能的交互反馈结果
        switch (cameraNotifyModel.getAction()) {
            case IR_NIGHT_VISION_MODE: {
                // Reported as success whatever the notification's status, and without an
                // identity-hash check.
                resultSuccess(1001, cameraNotifyModel.getObj());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean currentState) {
        for (ICameraFunc iCameraFunc : mFuncList) {
            // The first feature whose id equals the row id, or is a prefix of it, handles the tap.
            if (iCameraFunc.getId().equals(id) || id.startsWith(iCameraFunc.getId())) {
                iCameraFunc.onOperate(id, type, currentState, mHandler);
                break;
            }
        }
    }

}
