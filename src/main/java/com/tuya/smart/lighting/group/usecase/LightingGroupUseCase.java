/*
 * Passes area group-pack paging on to the lighting SDK and opening a group's panel on to the panel
 * caller service.
 */
package com.tuya.smart.lighting.group.usecase;

import android.app.Activity;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.GroupPackListBean;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * The group packs of an area, a page at a time, and the panel of a group.
 */
public class LightingGroupUseCase {
    /**
     * The fixed page size for every getPackedGroupList request.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * offsetKey is passed through unchanged to select the page. Results and errors arrive only
     * through the callback.
     */
    public void getGroupPackListByAreaId(long projectId, long areaId, String offsetKey, ITuyaResultCallback<GroupPackListBean> callback) {
        TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, areaId).getPackedGroupList(PAGE_SIZE, offsetKey, callback);
    }

    public void openGroupPanel(Activity activity, GroupBean groupBean, boolean isShare) {
        AbsPanelCallerService panelCaller = MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        // If no panel caller service is registered, or groupBean is null, the call does nothing
        // and reports nothing.
        if (panelCaller != null && groupBean != null) {
            panelCaller.goPanel(activity, groupBean, isShare);
        }
    }
}
