/*
 * Exposes the ipc_recording_finish data point as a switch row, followed by a title row with
 * reminder text, and publishes toggles back to that data point. Support depends on whether the
 * camera reports that DP code. A failed publish is reported to the handler as message code 1002; a
 * successful one does nothing here.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncRecordingFinishSwitch extends DpFunc {
    public FuncRecordingFinishSwitch(ITuyaMqttCameraDeviceManager iTuyaSmartCamera) {
        super(iTuyaSmartCamera);
    }

    @Override
    public String getId() {
        return FuncRecordingFinishSwitch.class.getSimpleName();
    }

    @Override
    public boolean isSupport() {
        // Returns false instead of throwing when the camera manager is null.
        return mITuyaSmartCamera != null && mITuyaSmartCamera.querySupportByDPCode("ipc_recording_finish");
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The switch shows on only when the query returns the Boolean.TRUE instance; null or any
        // other value shows off.
        list.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.SINGLE, mITuyaSmartCamera.queryValueByDPCode("ipc_recording_finish", Boolean.class) == Boolean.TRUE));
        // The title row reuses the switch's id, so both rows share one identifier.
        list.add(DelegateUtil.generateTitleItem(getId(), context.getString(R.string.ipc_recording_duration_finish_reminder)));
        return list;
    }

    @Override
    public void onOperate(String name, ICameraFunc.OPERATE_TYPE type, boolean on, Handler msgHandler) {
        // The new state on is published as the DP value; the callback runs later and captures
        // msgHandler for the failure path.
        mITuyaSmartCamera.publishDP("ipc_recording_finish", on, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {

            }

            @Override
            public void onPublishDpsFail(String code, String error) {
                // Only the failure path notifies the handler, so a successful toggle produces no
                // message.
                msgHandler.sendEmptyMessage(1002);
            }
        });
    }

    @Override
    public String getDescribe(Context context) {
        // This string doubles as the switch row's label.
        return context.getString(R.string.ipc_recording_duration_finish);
    }

    @Override
    Object getCurrentValue() {
        return "";
    }

    @Override
    public int getNameResId() {
        return 0;
    }
}
