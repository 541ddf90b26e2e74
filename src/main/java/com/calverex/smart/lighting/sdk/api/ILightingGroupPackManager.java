/*
 * Lists and creates group packs, and keeps ILightingGroupPackListener registrations.
 * createGroupPack takes a home, an area, devices, a name and a pattern, and it reports through
 * DefaultDeviceTransferListener rather than a result callback. getGroupPackListener returns a
 * single listener object.
 */
package com.calverex.smart.lighting.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.calverex.smart.lighting.sdk.bean.GroupPackListBean;
import com.calverex.smart.lighting.sdk.impl.DefaultDeviceTransferListener;

import java.util.List;

public interface ILightingGroupPackManager {
    /**
     * The final modifiers on these abstract-method parameters do not bind implementations.
     */
    void listGroupPacks(long txHomeId, final int nodeId, String nodeNum, final IThingResultCallback<GroupPackListBean> result);
    void createGroupPack(long homeId, long areaId, String offlineMsg, List<ComplexDeviceBean> groupPackDevices, String name, String pattern, DefaultDeviceTransferListener transferResultListener);
    ILightingGroupPackListener getGroupPackListener();
    void registerGroupPackListener(ILightingGroupPackListener listener);
    void unregisterGroupPackListener(ILightingGroupPackListener listener);
}
