/*
 * Supplies the section header shown above the gateway device list row. It applies the same
 * category and category-code test as FuncIPCGatewyModel and looks the device up on every call, so
 * the header and the row are supported for the same devices.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class FuncIPCGatewyModelTitle extends DevFunc {
    private String mDevId;

    public FuncIPCGatewyModelTitle(String devId) {
        // Uses -1 as the numeric id, as the other header and spacer functions here do.
        super(-1);
        mDevId = devId;
    }

    @Override
    public boolean isSupport() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean != null && deviceBean.getProductBean() != null) {
            String category = deviceBean.getProductBean().getCategory();
            String categoryCode = deviceBean.getProductBean().getCategoryCode();
            // Both strings are compared with the literal on the left, so a null category or code
            // simply fails the test.
            if ("sp".equals(category) && ("wf_zig_sp".equals(categoryCode) || "wf_sub_sp".equals(categoryCode))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> functions = new ArrayList<>();
        functions.add(DelegateUtil.generateTitleItem(getId(), context.getString(getNameResId())));
        return functions;
    }

    @Override
    public int getNameResId() {
        return R.string.ty_gateway;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_gatewaySectionHeaderCfgItem";
    }
}
