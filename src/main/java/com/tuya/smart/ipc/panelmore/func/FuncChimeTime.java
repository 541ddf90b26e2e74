/*
 * Builds one row showing the chime run time with a seconds suffix. The row appears only when the
 * camera supports chime time and the caller passed isRing as true. A tap leaves the change to the
 * page by posting a handler message, and the value is re-read each time the list is rebuilt.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * How long a bound mechanical chime rings (seconds); tapping the row sends message 10007, which
 * opens the run time dialog.
 */
public class FuncChimeTime extends DpFunc {

    /**
     * Set once by the caller. If it is false, the row stays hidden whatever the camera supports.
     */
    private final boolean mIsRing;

    public FuncChimeTime(ITuyaMqttCameraDeviceManager smartCamera, boolean isRing) {
        super(smartCamera);
        mIsRing = isRing;
    }

    @Override
    public String getId() {
        return "FuncChimeTime";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_chime_runtime;
    }

    @Override
    public boolean isSupport() {
        // The null check comes first, so the camera is never asked when the manager is missing.
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportChimeTime() && mIsRing;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The value text is the current value followed by "s", so a run time of 10 shows "10s".
        list.add(DelegateUtil.generateCheckClickItem(getId(), getDescribe(context), getCurrentValue() + "s",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // id, type and status are ignored. Any operation posts the same empty message.
        handler.sendEmptyMessage(10007);
    }

    @Override
    Object getCurrentValue() {
        // The run time as the camera reports it, shown as it comes with the suffix added.
        return mITuyaSmartCamera.getChimeTimeValue();
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }
}
