/*
 * Entry row for value-added services such as cloud storage. It is shown when a manager exists and
 * it supports cloud storage or the AI value-added service, or when the product is configured for
 * 4G. The entry is one clickable, unchecked middle row with a fixed label and id, plus a fixed
 * dynamic type key.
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

/**
 * 视频云存储
 */
public class FuncVideoCloudStore extends DevFunc {

    private ITuyaMqttCameraDeviceManager mTuyaCamera;
    /**
     * Set from the constructor; when true it enables the entry by itself, though only if the
     * manager is non-null.
     */
    private boolean isProductConfig4g;

    public FuncVideoCloudStore(int nameResId,ITuyaMqttCameraDeviceManager mTuyaCamera,boolean isProductConfig4g) {
        super(nameResId);
        this.mTuyaCamera = mTuyaCamera;
        this.isProductConfig4g = isProductConfig4g;
    }

    @Override
    public boolean isSupport() {
        // Example: with a manager present, no cloud storage, no AI service and isProductConfig4g
        // true, the result is true; with a null manager it is false regardless of the flag.
        return mTuyaCamera != null && (mTuyaCamera.isSupportCloudStorage()
                || mTuyaCamera.isSupportAIValueAddedService() || isProductConfig4g);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The label comes from getNameResId(), which returns a fixed resource and not the
        // constructor's nameResId.
        IDisplayableItem clickItem = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId())
                ,"", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE,true);
        items.add(clickItem);
        return items;
    }

    @Override
    public String dynamicTypeName() {
        // Fixed type key returned for this entry.
        return "cameraSetting_valueAddedCfgItem";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_page_value_added_services;
    }

    @Override
    public String getId() {
        // Fixed id given to the row above.
        return "FuncVideoCloudStore";
    }
}
