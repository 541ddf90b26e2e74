/*
 * Builds the chime settings list for a camera and routes user actions back to the matching
 * function. getListShowData rebuilds the function list on every call, so the ring state read by
 * isRing is current, and it keeps only the functions that report support, after a leading spacer.
 * onOperate and onOpreateProgressChanged search that same list, so they find nothing until
 * getListShowData has run once. Camera notifications for ring presence, ring volume and chime time
 * become empty messages on the shared handler.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncBellChime;
import com.tuya.smart.ipc.panelmore.func.FuncChimeTime;
import com.tuya.smart.ipc.panelmore.func.FuncDoorBellRingRemove;
import com.tuya.smart.ipc.panelmore.func.FuncDoorBellRingSetting;
import com.tuya.smart.ipc.panelmore.func.FuncDoorBellRingSounds;
import com.tuya.smart.ipc.panelmore.func.FuncDoorBellRingVolume;

import java.util.ArrayList;
import java.util.List;

public class CameraSettingChimeModel extends BasePanelMoreModel implements ICameraSettingChime {

    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();
    private int mProgress;

    public CameraSettingChimeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    private void initAllFuncList() {
        // List order is both the display order of the rows and the search order used by onOperate.
        mFuncList.add(new FuncBellChime(mMQTTCamera, 1226));

        // The five ring functions get the digital-ring flag as computed at build time, so a later
        // change in ring state is seen only after the list is rebuilt.
        mFuncList.add(new FuncDoorBellRingSetting(mMQTTCamera, 1221, isRing()));
        mFuncList.add(new FuncDoorBellRingSounds(mMQTTCamera, 1222, isRing()));
        mFuncList.add(new FuncChimeTime(mMQTTCamera, isRing()));
        mFuncList.add(new FuncDoorBellRingVolume(mMQTTCamera, isRing()));
        mFuncList.add(new FuncDoorBellRingRemove(mMQTTCamera, 10004, isRing()));
    }

    private void initList() {
        // Both lists are cleared first, so repeated calls do not duplicate functions or rows.
        mData.clear();
        mFuncList.clear();
        initAllFuncList();

        // The spacer is added even when no function is supported.
        mData.add(new SpaceItem());
        for (ICameraFunc iCameraFunc : mFuncList) {
            if (iCameraFunc.isSupport()) {
                mData.addAll(iCameraFunc.getDisplayableItemClassType(mContext));
            }
        }
    }

    /**
     * True only when the ring status reads exactly "1" and the chime value equals the digital mode
     * value; status "1" with any other chime mode gives false.
     */
    private boolean isRing() {
        String doorBellRingStatus = (String) mMQTTCamera.getDoorBellRingStatus();
        boolean isDigitalMode = ChimeMode.DIGITAL.getDpValue().equals(mMQTTCamera.getChimeValue());
        return "1".equals(doorBellRingStatus) && isDigitalMode;
    }

    @Override
    public int getVolumeProgress() {
        return mProgress;
    }

    @Override
    public void controlRingVolume(int progress) {
        if (mMQTTCamera != null) {
            mMQTTCamera.setDoorBellRingVolume(progress);
        }
    }

    @Override
    public int getRuntimeValue() {
        // Returns 5 when there is no camera or the device lacks chime-time support; otherwise the
        // device value is cast to Integer.
        if (mMQTTCamera != null && mMQTTCamera.isSupportChimeTime()) {
            return (Integer) mMQTTCamera.getChimeTimeValue();
        }
        return 5;
    }

    @Override
    public void setRuntimeValue(int value) {
        if (mMQTTCamera != null && mMQTTCamera.isSupportChimeTime()) {
            mMQTTCamera.setChimeTimeValue(value);
        }
    }

    @Override
    public void removeRing(DoorBellRingMode mode) {
        mMQTTCamera.setDoorBellRingExistStatus(mode);
    }

    @Override
    public String getDevId() {
        if (null != mDeviceBean) {
            return mDeviceBean.getDevId();
        }
        return null;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked) {
        for (ICameraFunc iCameraFunc : mFuncList) {
            // An id matches on equality or on starting with the function id, and only the first
            // match in list order is called, so a function whose id is a prefix of another's would
            // catch that other's ids if placed before it.
            if (iCameraFunc.getId().equals(id) || id.startsWith(iCameraFunc.getId())) {
                iCameraFunc.onOperate(id, type, isChecked, mHandler);
                break;
            }
        }
    }

    @Override
    public void onOpreateProgressChanged(String id, int progress) {
        for (ICameraFunc iCameraFunc : mFuncList) {
            // Only exact id matches apply here, and the loop does not stop at the first one;
            // mProgress is stored before the SEEK dispatch, so getVolumeProgress returns the new
            // value during it.
            if (iCameraFunc.getId().equals(id)) {
                mProgress = progress;
                iCameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.SEEK, false, mHandler);
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        super.onEventMainThread(notifyModel);
        // No sender check is made, so these actions produce messages whichever model the
        // notification came from.
        switch (notifyModel.getAction()) {
            case DOOE_BELL_RING_EXIST_STATUS:
                mHandler.sendEmptyMessage(10001);
                break;
            case DOOR_BELL_RING_VOLUME:
                mHandler.sendEmptyMessage(10003);
                break;
            case CHIME_TIME_SIGNAL:
                mHandler.sendEmptyMessage(10008);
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
}
