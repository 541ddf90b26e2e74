/*
 * Single entry point for group packs across an area: listing packs, creating one and managing
 * change listeners. Listing calls GroupPackBusiness and, on success, copies the total count into
 * the cached area info before answering. Creation goes through a deal object from
 * GroupPackDealFactory. Listener calls are handed to the LightingGroupPackListenerManager
 * singleton.
 */
package com.tuya.smart.lighting.sdk.group.pack.impl;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackListener;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackManager;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackListBean;
import com.tuya.smart.lighting.sdk.group.pack.business.GroupPackBusiness;
import com.tuya.smart.lighting.sdk.group.pack.manager.LightingGroupPackListenerManager;
import com.tuya.smart.lighting.sdk.group.pack.transfer.GroupPackDealFactory;
import com.tuya.smart.lighting.sdk.group.pack.utils.DataConverter;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;

import java.util.List;

public class LightingGroupPackManager implements ILightingGroupPackManager {

    private GroupPackBusiness mGroupBusiness = new GroupPackBusiness();
    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share one business object.
     */
    private static final LightingGroupPackManager sInstance = new LightingGroupPackManager();

    public static LightingGroupPackManager getInstance() {
        return sInstance;
    }

    @Override
    public void getPackedGroupList(long areaId, int limit, String offsetKey, ITuyaResultCallback<GroupPackListBean> callback) {
        mGroupBusiness.getPackedGroupList(areaId, limit, offsetKey, new Business.ResultListener<GroupPackListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, GroupPackListBean groupPackListBean, String s) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, GroupPackListBean groupPackListBean, String s) {
                ILightingPlugin plugin = PluginManager.service(ILightingPlugin.class);
                // The count sync is skipped when the lighting plugin is absent or the bean is
                // null, but the callback still receives the bean either way.
                if (plugin != null && groupPackListBean != null) {
                    // For a reply with total 12, the cached area for areaId gets group size 12; if
                    // no cached area exists, nothing is updated.
                    SimpleAreaBean simpleAreaBean = plugin.getAreaDisposeInstance().getCurrentAreaInfo(areaId);
                    if (simpleAreaBean != null) {
                        simpleAreaBean.setGroupSize(groupPackListBean.getTotal());
                    }
                }
                callback.onSuccess(groupPackListBean);
            }
        });
    }

    @Override
    public void createPackedGroup(long projectId, long originGroupId, String name, List<ComplexDeviceBean> mSelectedDevices, String topCategory, String deviceId, DefaultDeviceTransferListener defaultDeviceTransferListener) {
        // Device ids are computed twice from the same list, once to set up the deal and once as
        // the onDeal argument, so the list must not change between the two.
        GroupPackDealFactory
                .newGroupPackDeal(projectId, originGroupId, name, DataConverter.getDevIds(mSelectedDevices), topCategory, deviceId, defaultDeviceTransferListener)
                .onDeal(DataConverter.getDevIds(mSelectedDevices));
    }

    @Override
    public void registerGroupPackListener(ILightingGroupPackListener listenerImpl) {
        LightingGroupPackListenerManager.getInstance().registerListener(listenerImpl);
    }

    @Override
    public void unRegisterGroupPackListener(ILightingGroupPackListener listenerImpl) {
        LightingGroupPackListenerManager.getInstance().unRegisterListener(listenerImpl);
    }

    @Override
    public void clearGroupPackListener() {
        LightingGroupPackListenerManager.getInstance().onDestroy();
    }

    @Override
    public ILightingGroupPackListener getGroupPackListener() {
        // The listener manager itself implements the listener interface and is returned as the
        // listener.
        return LightingGroupPackListenerManager.getInstance();
    }
}
