/*
 * Shows one read-only row naming who shared the device, using the text stored by setShareFrom as
 * its secondary line. The row is always supported, and operations on it do nothing.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncDevFrom implements ICameraFunc {
    /**
     * The same list object is cleared and refilled on each build, so a list returned earlier
     * changes when the rows are built again.
     */
    private List<IDisplayableItem> dataList = new ArrayList<>();

    /**
     * Stays empty until setShareFrom is called; whatever is passed, null included, is shown as
     * stored.
     */
    private String mShareFrom = "";

    public void setShareFrom(String shareFrom) {
        mShareFrom = shareFrom;
    }
    @Override
    public String getId() {
        // The ID is the decimal form of the label's resource ID, so it matches the ID in the
        // generated item.
        return String.valueOf(getNameResId());
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checkStatus, Handler handler) {

    }
    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        dataList.clear();
        CheckClickItem item = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), mShareFrom, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false);
        dataList.add(item);
        return dataList;
    }

    @Override
    public int getNameResId() {
        return R.string.ty_share_beshared;
    }

    @Override
    public String dynamicTypeName() {
        return "CameraSetting_besharedItem";
    }

    @Override
    public boolean isSupport() {
        return true;
    }

}
