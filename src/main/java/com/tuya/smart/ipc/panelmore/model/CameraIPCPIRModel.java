/*
 * Supplies the motion-sensing rows, a switch and a sensitivity setting, and routes taps on them to
 * the matching feature object. The row list is rebuilt from supported features on each
 * getListShowData call. Notifications for this instance become message 2020 on success and 2021
 * otherwise.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncIPCPIRSensitivity;
import com.tuya.smart.ipc.panelmore.func.FuncIPCPIRSwitch;

import java.util.ArrayList;
import java.util.List;

/*
 * IPC人体感应模块旗下功能
 */
public class CameraIPCPIRModel extends BasePanelMoreModel implements ICameraIPCPIRModel {

    /**
     * Fixed at construction with the switch first and sensitivity second. Lookups stop at the
     * first match in this order.
     */
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraIPCPIRModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initAllFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncIPCPIRSwitch(mMQTTCamera, 1));
        mFuncList.add(new FuncIPCPIRSensitivity(mMQTTCamera));
    }

    private void initList() {
        // No leading SpaceItem is added and no row positions are set.
        mData.clear();
        for (ICameraFunc iCameraFunc : mFuncList) {
            if (iCameraFunc.isSupport()) {
                mData.addAll(iCameraFunc.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        super.onEventMainThread(notifyModel);
        int hashCode = System.identityHashCode(this);
        // Notifications tagged with another instance's identity hash are ignored once the base
        // class has seen them.
        if (notifyModel.getHashCode() != hashCode) {
            return;
        }
        switch (notifyModel.getAction()) {
            case IPC_PIR: {
                // Any status other than success, not only the fail status, is reported as an
                // error.
                if (notifyModel.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
                    resultSuccess(2020, notifyModel.getObj());
                } else {
                    resultError(2021, notifyModel.getErrorCode(), notifyModel.getErrorMsg());
                }
                break;
            }
            case IPC_PIR_SENSITIVITY: {
                //人体感应灵敏度
                if (notifyModel.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
                    resultSuccess(2020, notifyModel.getObj());
                } else {
                    resultError(2021, notifyModel.getErrorCode(), notifyModel.getErrorMsg());
                }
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
            // A feature matches when the row id equals its id or starts with it, so a row id made
            // of a feature id plus a suffix still reaches that feature. The first match wins and
            // receives the handler for its reply.
            if (iCameraFunc.getId().equals(id) || id.startsWith(iCameraFunc.getId())) {
                iCameraFunc.onOperate(id, type, currentState, mHandler);
                break;
            }
        }
    }

    /**
     * 设置人体感应信号敏感度
     */
    @Override
    public void setPIRSensitivity(String id, int pirSensitivity) {

        // The id only decides whether the value is sent at all. If it matches any feature,
        // including the switch, the sensitivity goes straight to the camera. If none matches, or
        // there is no camera, nothing happens.
        for (ICameraFunc iCameraFunc : mFuncList) {
            if (iCameraFunc.getId().equals(id) || id.startsWith(iCameraFunc.getId())) {
                if (mMQTTCamera != null) {
                    mMQTTCamera.setPIRSensitivity(pirSensitivity);
                }
                break;
            }
        }
    }

}
