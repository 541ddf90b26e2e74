/*
 * Builds the firmware-information row from the OTA manager's list of upgrade entries. The list is
 * read again each time items are built, so the row follows the latest state. An absent or empty
 * list gives a "no update" description with status OFF. Any entry gives an empty description with
 * status ON.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.devicecontrol.ota.IIPCOTAManager;
import com.tuya.smart.camera.uiview.adapter.item.ButtonMessageItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseFirmWareInfo extends DevFunc {
    /**
     * OTA manager whose upgrade list decides the row's status; it is dereferenced without a check,
     * so it must be non-null.
     */
    private IIPCOTAManager mTuyaCamera;

    public FuncBaseFirmWareInfo(int methodId, IIPCOTAManager tuyaCamera) {
        super(methodId);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        List<CameraUpgradeInfoBean> firmwareList=mTuyaCamera.getAllUpGradeInfo();
        // Null and empty are handled alike; one entry or many give the same ON row, because the
        // count is never shown.
        if(firmwareList==null||firmwareList.isEmpty()) {
            list.add(DelegateUtil.generateButtonMessageItem(getId(),
                context.getString(getNameResId()), context.getString(R.string.firmware_no_update_title),
                NormaItem.LOCATE.MIDDLE, ButtonMessageItem.CHECK_STATUS.OFF, true));
        }else{
            list.add(DelegateUtil.generateButtonMessageItem(getId(),
                context.getString(getNameResId()), "",
                NormaItem.LOCATE.MIDDLE, ButtonMessageItem.CHECK_STATUS.ON, true));
        }
        return list;
    }

    @Override
    public int getNameResId() {
        return R.string.firmware_info;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_firmwareCfgItem";
    }
}
