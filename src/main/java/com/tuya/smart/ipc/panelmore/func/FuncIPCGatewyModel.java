/*
 * Adds a clickable gateway device list row for devices whose product category matches fixed codes.
 * Support is recomputed on every call by looking the device up by id in the home SDK data
 * instance, so the row follows the current device data.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class FuncIPCGatewyModel extends DevFunc {
    private String mDevId;

    public FuncIPCGatewyModel(String devId, int id) {
        super(id);
        mDevId = devId;
    }

    @Override
    public boolean isSupport() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // A missing device or product bean gives false. Otherwise the category must equal sp and
        // the category code must be one of the two listed values; for example, category sp with
        // any other code still returns false.
        if (deviceBean != null && deviceBean.getProductBean() != null) {
            String category = deviceBean.getProductBean().getCategory();
            String categoryCode = deviceBean.getProductBean().getCategoryCode();
            if ("sp".equals(category) && ("wf_zig_sp".equals(categoryCode) || "wf_sub_sp".equals(categoryCode))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> functions = new ArrayList<>();
        // The label comes from the same resource as getNameResId, and the value text is empty.
        functions.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(R.string.ipc_settings_gateway_dev_list),
                "", NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, true));
        return functions;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_gateway_dev_list;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_gatewayCfgItem";
    }
}
