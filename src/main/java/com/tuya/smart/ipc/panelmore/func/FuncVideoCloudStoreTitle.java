/*
 * Section header for value-added services. Its support condition is the same as
 * FuncVideoCloudStore's, so both appear together when built with the same manager and flag. It
 * renders one title row with an empty id.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频云存储标题
 */
public class FuncVideoCloudStoreTitle extends DevFunc {

    private ITuyaMqttCameraDeviceManager mTuyaCamera;
    private boolean isProductConfig4g;

    public FuncVideoCloudStoreTitle(ITuyaMqttCameraDeviceManager mTuyaCamera,boolean isProductConfig4g) {
        // -1 is passed as the name resource, but getNameResId below overrides it with a fixed
        // resource.
        super(-1);
        this.mTuyaCamera = mTuyaCamera;
        this.isProductConfig4g = isProductConfig4g;
    }

    @Override
    public boolean isSupport() {
        // Either capability or the 4G flag is enough, but a null manager always hides the header.
        return mTuyaCamera != null && (mTuyaCamera.isSupportCloudStorage()|| mTuyaCamera.isSupportAIValueAddedService() || isProductConfig4g);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // A title row with an empty id, so it carries no function id for operations.
        IDisplayableItem clickItem = DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_settings_page_value_added_services_txt));
        items.add(clickItem);
        return items;
    }

    @Override
    public String dynamicTypeName() {
        // Fixed type key for this header, distinct from the entry's key.
        return "cameraSetting_valueAddedSectionHeaderCfgItem";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_page_value_added_services_txt;
    }
}
