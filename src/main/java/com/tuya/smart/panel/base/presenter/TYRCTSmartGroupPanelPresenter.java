/*
 * Builds a group panel's launch options by turning the group into a device bean and filling in
 * home and room data from the family service. The group id, the taste flag and event handling all
 * come from the parent presenter.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.base.bean.GroupLaunchOption;
import com.tuya.smart.panel.base.utils.PanelUtils;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class TYRCTSmartGroupPanelPresenter extends TYRCTSmartPanelPresenter {

    protected final Context mContext;

    public TYRCTSmartGroupPanelPresenter(Activity activity, String deviceId) {
        super(activity, deviceId);

        mContext = activity;
    }

    @Override
    public Bundle getLaunchOptions() {
        // mGroupId is the parent's intent extra, -1 when absent. Only group types 0, 2 or 4 get a
        // device bean; any other type or a missing group leaves only the network type in the
        // bundle.
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        DeviceBean device = null;
        if (groupBean != null && (groupBean.getType() == 0 || groupBean.getType() == 2 || groupBean.getType() == 4)) {
            device = PanelUtils.getDeviceBeanInstance(groupBean);
        }

        GroupLaunchOption groupLaunchOption = new GroupLaunchOption();
        if (device != null) {
            groupLaunchOption.setBaseLaunchOption(device);
            // Online and local online are always reported true for a group, not read from member
            // devices.
            groupLaunchOption.isOnline(true);
            groupLaunchOption.setDpCodes(device.getDpCodes());
            groupLaunchOption.isVDevice(mIsTasteData);
            groupLaunchOption.isLocalOnline(true);
            groupLaunchOption.setGroupId(mGroupId);
            groupLaunchOption.setName(groupBean.getName());
            // Both ids stay 0 when the family service is not found, and roomId stays 0 when the
            // group has no room in the current family. With home id 0, admin and role are set only
            // if a home bean exists for 0.
            long homeId = 0;
            long roomId = 0;
            AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
            if (absFamilyService != null) {
                homeId = absFamilyService.getCurrentHomeId();
                RoomBean bean = absFamilyService.getRoomBeanByGroupIdFromCurrentFamily(mGroupId);
                if (bean != null) {
                    roomId = bean.getRoomId();
                }
            }
            HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
            if (homeBean != null) {
                groupLaunchOption.isAdmin(homeBean.isAdmin());
                groupLaunchOption.setRole(homeBean.getRole());
            }
            groupLaunchOption.setRoomId(roomId);
            groupLaunchOption.setHomeId(homeId);
        }
        groupLaunchOption.setNetworkType(PanelUtils.getGroupNetworkType());
        return groupLaunchOption.getBundle();
    }

}
