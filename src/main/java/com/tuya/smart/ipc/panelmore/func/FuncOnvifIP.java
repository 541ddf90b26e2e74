/*
 * Shows the camera's ONVIF IP address as a read-only row labelled with the IP address string.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncOnvifIP extends DevFunc {
    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncOnvifIP(int level, ITuyaMqttCameraDeviceManager tuyaSmartCamera) {
        super(level);
        mTuyaCamera = tuyaSmartCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> baseItemList = new ArrayList<>();
        // Unlike the other entry rows, this one has an empty id and a false final flag. The IP is
        // cast to String, so getOnvifIp must return a String or null, otherwise the cast throws
        // ClassCastException.
        baseItemList.add(DelegateUtil.generateCheckClickItem(
                "",
                context.getString(R.string.ty_ip_addr),
                (String) mTuyaCamera.getOnvifIp(),
                NormaItem.LOCATE.END,
                CheckClickItem.CHECK_STATUS.NONE,
                false
        ));
        return baseItemList;
    }

    @Override
    public boolean isSupport() {
        // A null manager means unsupported, and getDisplayableItemClassType calls the manager
        // directly.
        return mTuyaCamera != null && mTuyaCamera.isSupportOnvifIp();
    }


    @Override
    public int getNameResId() {
        // The same resource labels the row itself.
        return R.string.ty_ip_addr;
    }
}
