/*
 * Exposes the station's status indicator light as an on/off switch row. The switch state and the
 * toggle go through the manager stored in this class, while getCurrentValue reads the indicator
 * state through the inherited mITuyaSmartCamera. The id is the STATION_INDICATOR action name, and
 * dynamicTypeName returns a fixed type key for the indicator row.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncStationIndicatorLight extends DpFunc {
    /**
     * The same manager given to super; the methods here call it without a null check, so a
     * non-null manager is expected.
     */
    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncStationIndicatorLight(ITuyaMqttCameraDeviceManager mTuyaCamera) {
        super(mTuyaCamera);
        this.mTuyaCamera = mTuyaCamera;
    }

    @Override
    public String getId() {
        // The enum constant's name, so the id is the string "STATION_INDICATOR".
        return CameraNotifyModel.ACTION.STATION_INDICATOR.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_status_indicator;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportStationIndicatorLight();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> mDisplayItem = new ArrayList<>();
        // One switch row whose state is read from the device each time the list is built.
        mDisplayItem.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()),
                NormaItem.LOCATE.MIDDLE, mTuyaCamera.isStationIndicatorOpen()));
        return mDisplayItem;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean value, Handler doubleTalkHandler) {
        // Only value is used, forwarded as the new on/off state; the other arguments are ignored.
        mTuyaCamera.enableStationIndication(value);
    }

    @Override
    Object getCurrentValue() {
        // Returns the indicator state as a Boolean via autoboxing.
        return mITuyaSmartCamera.isStationIndicatorOpen();
    }

    @Override
    public String dynamicTypeName() {
        return "CameraSetting_indicatorLightItem";
    }

    @Override
    String getDescribe(Context mContext) {
        // No description text; returns null rather than the empty string that FuncStatusLight
        // returns.
        return null;
    }
}
