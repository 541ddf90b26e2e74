/*
 * Doorbell ring volume control: a title row and a seek bar that starts at the manager's current
 * volume. It appears only when ring volume is supported and isRing is true. Any operation only
 * sends message 10006 to the Handler, and neither the new slider position nor checkStatus travels
 * with it.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncDoorBellRingVolume extends DpFunc {
    private boolean mIsRing;

    public FuncDoorBellRingVolume(ITuyaMqttCameraDeviceManager iTuyaSmartCamera, boolean isRing) {
        super(iTuyaSmartCamera);
        mIsRing = isRing;
    }


    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The manager must return a non-null Integer; unboxing null throws NullPointerException,
        // and any other type makes the cast throw ClassCastException.
        int defaultValue = (Integer) mITuyaSmartCamera.getDoorBellRingVolume();
        list.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        // The seek bar carries this class's fixed ID, so its operations come back to onOperate
        // below.
        list.add(DelegateUtil.generateSeekBarItem(getId(), defaultValue));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checkStatus, Handler handler) {
        // Message 10006 is sent whatever the operation type or checkStatus is.
        handler.sendEmptyMessage(10006);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_volume;
    }



    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera.isSupportDoorBellRingVolume() && mIsRing;
    }

    @Override
    public String getId() {
        // Fixed ID shared with the seek bar item, so renaming the class leaves it unchanged.
        return "FuncDoorBellRingVolume";
    }

}
