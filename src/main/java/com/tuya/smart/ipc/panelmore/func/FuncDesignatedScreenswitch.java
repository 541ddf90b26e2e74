/*
 * Builds the settings rows for the motion-area switch and turns taps on them into camera commands
 * or Handler messages. Support rests on the "motion_area_switch" data point. When the camera
 * offers both motion linking and motion monitoring, monitoring must also be open. The list always
 * starts with the switch row, and gets a clickable settings row only while both
 * "motion_area_switch" and "motion_area" are supported and the switch reads true. Toggling
 * publishes the new value and reports the outcome as message codes, while a click only forwards
 * one code.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncDesignatedScreenswitch extends DpFunc {

    public FuncDesignatedScreenswitch(ITuyaMqttCameraDeviceManager iTuyaSmartCamera) {
        super(iTuyaSmartCamera);
    }

    @Override
    public boolean isSupport() {
        // With linking and monitoring both supported, closed monitoring hides the row even when
        // the data point exists; otherwise data point support alone decides.
        if (mITuyaSmartCamera.isSupportMotionLinked() && mITuyaSmartCamera.isSupportMotionMonitor()) {
            return mITuyaSmartCamera.isMotionMonitorOpen()
                    && mITuyaSmartCamera.querySupportByDPCode("motion_area_switch");
        } else {
            return mITuyaSmartCamera.querySupportByDPCode("motion_area_switch");
        }
    }


    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The switch shows on only when the queried value is Boolean.TRUE; a null or absent value
        // shows it off.
        list.add(0, DelegateUtil.generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.MIDDLE, mITuyaSmartCamera.queryValueByDPCode("motion_area_switch", Boolean.class) == Boolean.TRUE));
        if (mITuyaSmartCamera.querySupportByDPCode("motion_area_switch") &&
                mITuyaSmartCamera.querySupportByDPCode("motion_area")) {
            // Because the list is rebuilt from the data point each time, turning the switch off
            // drops the settings row on the next build.
            if (mITuyaSmartCamera.queryValueByDPCode("motion_area_switch", Boolean.class) == Boolean.TRUE) {
                list.add(1, DelegateUtil.generateCheckClickItem(getId(), context.getString(R.string.ipc_monitor_designated_screen_settings), context.getString(R.string.ipc_monitor_designated_screen_update_txt), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
            }
        }
        return list;
    }


    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checkStatus, Handler handler) {
        // CLICK comes from the settings row; any other operation type is treated as the switch
        // toggle carrying checkStatus.
        if (ICameraFunc.OPERATE_TYPE.CLICK == type) {
            handler.sendEmptyMessage(1683);
        } else {
            mITuyaSmartCamera.publishDP("motion_area_switch", checkStatus, new IPublishDpsCallback() {
                @Override
                public void onPublishDpsSuccess() {
                    // On success two messages go out, 1677 and then 1679, in that order; a failure
                    // sends only 1680 and drops the error code and text.
                    handler.sendEmptyMessage(1677);
                    handler.sendEmptyMessage(1679);
                }

                @Override
                public void onPublishDpsFail(String errorCode, String errorMsg) {
                    handler.sendEmptyMessage(1680);
                }
            });
        }
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_monitor_designated_screen_switch);
    }

    @Override
    public String getId() {
        return "FuncDesignatedScreenswitch";
    }

    @Override
    public int getNameResId() {
        return 0;
    }


}
