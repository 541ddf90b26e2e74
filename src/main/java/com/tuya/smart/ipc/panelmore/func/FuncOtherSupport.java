/*
 * Builds the third-party control section of the camera settings list: a title row followed by one
 * grid row that carries the beans passed in at construction. The grid row is keyed by the numeric
 * id given to the constructor, so taps on the grid can be matched back to this func.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.bean.ThirdControlBean;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncOtherSupport extends DevFunc {
    /**
     * Beans for the grid row, kept as the same list reference the caller passed, with no copy
     * made.
     */
    private ArrayList<ThirdControlBean> mList;

    public FuncOtherSupport(int id, ArrayList<ThirdControlBean> list) {
        super(id);
        mList = list;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_settings_page_third_party_control_txt)));
        // The title row gets an empty id and the grid row gets getId(), so only the grid row is
        // addressable by id.
        list.add(DelegateUtil.generateGridListItem(getId(), mList));
        return list;
    }

    @Override
    public int getNameResId() {
        return R.string.ty_equipment_information;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_thirdPartyItem";
    }
}
