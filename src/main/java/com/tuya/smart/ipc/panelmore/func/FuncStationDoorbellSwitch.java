/*
 * Presents an on/off switch for the station doorbell, preceded by a spacer row. The switch shows
 * the manager's current doorbell state, and onOperate writes the toggled state back through the
 * manager. Support depends on the same isSupportStationDoorbellSet flag that
 * FuncStationDoorbellSetting uses.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncStationDoorbellSwitch extends DevFunc {

    /**
     * May be null; every method here checks it before use.
     */
    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    /**
     * Unlike the other DevFunc rows in this package, the manager comes first and the id second.
     */
    public FuncStationDoorbellSwitch(ITuyaMqttCameraDeviceManager tuyaCamera, int id){
        super(id);
        this.mTuyaCamera = tuyaCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_doorbell_switch;
    }

    @Override
    public boolean isSupport() {
        return !(mTuyaCamera == null) && mTuyaCamera.isSupportStationDoorbellSet();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext){
        List<IDisplayableItem> mDisplayItem = new ArrayList<>();
        // The list always holds two items: a SpaceItem, then the switch below it.
        mDisplayItem.add(new SpaceItem());
        // Without a manager the switch is built in the off state.
        mDisplayItem.add(DelegateUtil.generateSwitchItem(getId(), mContext.getString(getNameResId())
                , NormaItem.LOCATE.MIDDLE,mTuyaCamera != null && mTuyaCamera.isStationDoorbellSet()));

        return mDisplayItem;

    }

    @Override
    public void onOperate(String airModeOn, ICameraFunc.OPERATE_TYPE type, boolean isOpenValue, Handler mHandler) {
        // Only isOpenValue is used; the id, operate type and handler are ignored. A tap with no
        // manager does nothing.
        if (mTuyaCamera != null)
            mTuyaCamera.enableStationDoorbellSet(isOpenValue);

    }
}
