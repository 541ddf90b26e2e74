/*
 * Presents the motion detection sensitivity choice and hands user taps to its single feature
 * object. The display list comes from that feature only when it reports support. Motion monitor
 * notifications are passed on as message 1203.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncChangeMotionMonitorSensitivity;

import java.util.ArrayList;
import java.util.List;

/*
 * 移动侦测灵敏度的Model
 */
public class CameraMotionSensitivityModel extends BasePanelMoreModel implements ICameraMotionSensitivityModel {

    private List<IDisplayableItem> mData = new ArrayList<>();
    /**
     * Holds exactly one feature after construction, which initList reads at index 0.
     */
    private List<ICameraFunc> mFuncList = new ArrayList<>();

    public CameraMotionSensitivityModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        initAllFuncList();
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    private void initList() {//初始化列表形式显示数据
        mData.clear();
        ICameraFunc firstFunc = mFuncList.get(0);
        // When the first feature is unsupported, nothing is shown, even if later features would
        // be.
        if (firstFunc.isSupport()) { //第一个功能支持时才显示列表
            for (ICameraFunc iCameraFunc : mFuncList) {
                if (iCameraFunc.isSupport()) {
                    mData.addAll(iCameraFunc.getDisplayableItemClassType(mContext));
                }
            }
        }
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncChangeMotionMonitorSensitivity((mMQTTCamera)));
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        super.onEventMainThread(notifyModel);
        switch (notifyModel.getAction()) {
            case MOTION_MONITOR: {
                // No status or identity-hash check is made before sending.
                mHandler.sendEmptyMessage(1203);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean currentState) {
        for (ICameraFunc iCameraFunc : mFuncList) {
            // A row id that equals a feature id, or has it as a prefix, is sent to that feature
            // along with the handler.
            if (iCameraFunc.getId().equals(id) || id.startsWith(iCameraFunc.getId())) {
                iCameraFunc.onOperate(id, type, currentState, mHandler);
                break;
            }
        }
    }
}
