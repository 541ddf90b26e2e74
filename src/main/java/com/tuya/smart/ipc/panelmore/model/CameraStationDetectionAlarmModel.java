/*
 * Drives the station detection alarm settings page. A fixed list of switch, spacer, sound, volume
 * and interval functions is built once in the constructor, then filtered by support on each
 * getListShowData call. Toggle and tap actions go to the matching function, while slider moves are
 * handled here directly by turning the slider position into an interval value or a volume. Result
 * notifications addressed to this instance for the switch, interval and volume become a success or
 * an error result.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncEmptyItem;
import com.tuya.smart.ipc.panelmore.func.FuncStationDetectionAlarmInterval;
import com.tuya.smart.ipc.panelmore.func.FuncStationDetectionAlarmSound;
import com.tuya.smart.ipc.panelmore.func.FuncStationDetectionAlarmSwitch;
import com.tuya.smart.ipc.panelmore.func.FuncStationDetectionAlarmVolume;

import java.util.ArrayList;
import java.util.List;

public class CameraStationDetectionAlarmModel extends BasePanelMoreModel implements ICameraStationDetectionAlarmModel {

    private final List<ICameraFunc> mFuncList = new ArrayList<>();
    private final List<IDisplayableItem> mData = new ArrayList<>();

    public CameraStationDetectionAlarmModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initAllFuncList();
    }

    private void initAllFuncList() {
        // Insertion order is both the row order and the id lookup order in onOperate.
        mFuncList.add(new FuncStationDetectionAlarmSwitch(mMQTTCamera, 1));
        mFuncList.add(new FuncEmptyItem());//占位需求，上面留白
        mFuncList.add(new FuncStationDetectionAlarmSound(1000, mMQTTCamera));
        mFuncList.add(new FuncStationDetectionAlarmVolume(mMQTTCamera));
        mFuncList.add(new FuncStationDetectionAlarmInterval(mMQTTCamera));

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
        // Notifications tagged with another object's identity hash are ignored.
        if (cameraNotifyModel.getHashCode() != System.identityHashCode(this))
            return;

        switch (cameraNotifyModel.getAction()) {
            case STATION_SIREN_SWITCH:
            case STATION_SIREN_INTERVAL:
            case STATION_SIREN_VOLUME:
                // All three actions share one success code and one failure code; the payload, or
                // the error code and message, come from the notification itself.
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
            if (iCameraFunc.getId().equals(id) || id.startsWith(iCameraFunc.getId())) {
                iCameraFunc.onOperate(id, type, isChecked, mHandler);
                break;
            }
        }
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, int progress) {
        // Only SEEK events are acted on; other types have no effect.
        if (type == ICameraFunc.OPERATE_TYPE.SEEK) {//进度条情况
            if (id.equals(FuncStationDetectionAlarmInterval.TAG)) {
                if (mMQTTCamera != null) {
                    // The slider position is an index into the device's list of allowed intervals,
                    // and the loop matches only when 0 <= progress < size. With three entries,
                    // progress 1 sends the second entry and progress 5 sends nothing.
                    List<String> stationDetectionAlarmIntervalRange = mMQTTCamera.getStationDetectionAlarmIntervalRange();
                    if (stationDetectionAlarmIntervalRange != null) {
                        for (int i = 0; i < stationDetectionAlarmIntervalRange.size(); i++) {
                            if (progress == i) {
                                mMQTTCamera.setStationDetectionAlarmInterval(stationDetectionAlarmIntervalRange.get(progress));
                                break;
                            }
                        }
                    }
                }
            } else if (id.equals(FuncStationDetectionAlarmVolume.TAG)) {
                if (mMQTTCamera != null) {
                    // Volume is sent as the raw slider value, unlike the interval.
                    mMQTTCamera.setStationDetectionAlarmVolume(progress);
                }
            }
        }
    }

}
