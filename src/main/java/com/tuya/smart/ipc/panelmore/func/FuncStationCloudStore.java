/*
 * Shows a value-added services heading followed by a clickable cloud storage entry. The entry is
 * offered when the device supports cloud storage or AI value-added services. Both rows are rebuilt
 * on every call to getDisplayableItemClassType. The entry row's key is getId(), and
 * dynamicTypeName supplies a separate type name for the same item.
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

public class FuncStationCloudStore extends DevFunc {

    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncStationCloudStore(int funcType, ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(funcType);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public boolean isSupport() {

        // A null manager means unsupported. Otherwise either service alone is enough for the entry
        // to appear.
        return mTuyaCamera != null && (mTuyaCamera.isSupportCloudStorage() || mTuyaCamera.isSupportAIValueAddedService());

    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        List<IDisplayableItem> itemList = new ArrayList<>();
        // The heading has an empty key, so it carries no action of its own.
        itemList.add(DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_settings_page_value_added_services_txt)));
        itemList.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));

        return itemList;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_cloudstorage_entry;
    }

    @Override
    public String dynamicTypeName() {
        return "CameraSetting_cloudDisk";
    }

    @Override
    public String getId() {
        return "FuncStationCloudStore";
    }

}
