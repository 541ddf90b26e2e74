/*
 * Drives the station doorbell settings page in the same way as the detection alarm model, whose
 * interface it implements. Switch, spacer, sound, volume and duration functions are built once,
 * filtered by support when the list is requested, and actions are routed to them by id. Slider
 * moves set the volume or duration directly from the progress value, and result notifications for
 * this instance become success or error results.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncEmptyItem;
import com.tuya.smart.ipc.panelmore.func.FuncStationDoorbellDuration;
import com.tuya.smart.ipc.panelmore.func.FuncStationDoorbellSound;
import com.tuya.smart.ipc.panelmore.func.FuncStationDoorbellSwitch;
import com.tuya.smart.ipc.panelmore.func.FuncStationDoorbellVolume;

import java.util.ArrayList;
import java.util.List;

public class CameraStationDoorbellModel extends BasePanelMoreModel implements ICameraStationDetectionAlarmModel {

    private final List<ICameraFunc> mFuncList = new ArrayList<>();
    private final List<IDisplayableItem> mData = new ArrayList<>();

    public CameraStationDoorbellModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initAllFuncList();
    }

    private void initAllFuncList() {
        // Order fixes both the display order and the first-match order used by onOperate.
        mFuncList.add(new FuncStationDoorbellSwitch(mMQTTCamera, 1));
        mFuncList.add(new FuncEmptyItem());//占位需求，上面留白
        mFuncList.add(new FuncStationDoorbellSound(1000, mMQTTCamera));
        mFuncList.add(new FuncStationDoorbellVolume(mMQTTCamera));
        mFuncList.add(new FuncStationDoorbellDuration(mMQTTCamera));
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
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        // Only notifications tagged with this object's identity hash are handled.
        if (cameraNotifyModel.getHashCode() != System.identityHashCode(this))
            return;

        switch (cameraNotifyModel.getAction()) {
            case STATION_DOORBELL_SWITCH:
            case STATION_DOORBELL_VOLUME:
            case STATION_DOORBELL_DURATION:
                // Switch, volume and duration results all report through the same success and
                // failure codes.
                if (cameraNotifyModel.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
                    resultSuccess(1010, cameraNotifyModel.getObj());
                } else {
                    resultError(1011, cameraNotifyModel.getErrorCode(), cameraNotifyModel.getErrorMsg());
                }
                break;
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
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked) {
        for (ICameraFunc iCameraFunc : mFuncList) {
            // Any id beginning with a function's id is routed to that function; the loop stops at
            // the first match.
            if (iCameraFunc.getId().equals(id) || id.startsWith(iCameraFunc.getId())) {
                iCameraFunc.onOperate(id, type, isChecked, mHandler);
                break;
            }
        }
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, int progress) {
        // Non-SEEK types are ignored; both sliders pass their position through unchanged, with no
        // range check here.
        if (type == ICameraFunc.OPERATE_TYPE.SEEK) {//进度条情况
            if (id.equals(FuncStationDoorbellVolume.TAG)) {
                if (mMQTTCamera != null) {
                    mMQTTCamera.setStationDoorbellVolume(progress);
                }
            } else if (id.equals(FuncStationDoorbellDuration.TAG)) {
                if (mMQTTCamera != null) {
                    mMQTTCamera.setStationDoorbellDuration(progress);
                }
            }
        }
    }

}
