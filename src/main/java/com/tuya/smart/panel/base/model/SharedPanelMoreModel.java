/*
 * Builds a two-row menu for a device shared with the current user. The first row holds the
 * shared-from item, which shows the device name and uses flag "0", followed by the remove-share
 * item. The second row holds only the feedback item.
 */
package com.tuya.smart.panel.base.model;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.utils.MenuUtils;

import java.util.ArrayList;
import java.util.List;

public class SharedPanelMoreModel {
    /**
     * Static and reads no fields; the items depend only on name and string resources, and devId
     * does not affect the result.
     */
    private static List<MenuBean> getDeviceMenuWithoutSupportGroup(String devId, String name) {
        //获取分享设备的菜单
        IMenuBean rowMenuOne;
        ArrayList<IMenuBean> rowMenu1 = new ArrayList<>();

        rowMenuOne = new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_share_beshared),
                name, "0", String.valueOf(R.id.action_dev_from));
        rowMenu1.add(rowMenuOne);

        rowMenuOne = new IMenuBean(
                TuyaSdk.getApplication().getString(R.string.ty_share_delete), "1",
                String.valueOf(R.id.action_remove_share));
        rowMenu1.add(rowMenuOne);

        TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

        ArrayList<IMenuBean> rowMenu2 = new ArrayList<>();

        rowMenuOne = new IMenuBean(
                TuyaSdk.getApplication().getString(R.string.feedback_title), "1",
                String.valueOf(R.id.action_feedback));
        rowMenu2.add(rowMenuOne);

        ArrayList<ArrayList<IMenuBean>> menuBeans = new ArrayList<>();
        menuBeans.add(rowMenu1);
        menuBeans.add(rowMenu2);

        return MenuUtils.IMenuBeansChangeToMenuBeans(menuBeans);
    }
}
