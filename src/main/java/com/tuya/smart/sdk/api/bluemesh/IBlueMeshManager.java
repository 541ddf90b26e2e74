package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.android.blemesh.bean.DpsParseBean;

import java.util.Set;

/**
 * The classic mesh networks of the homes, loaded from the cloud, the firmware upgrades of their
 * nodes, and the vendor ids that carry a node's data points.
 */
public interface IBlueMeshManager {
    void requestMeshList(long homeId, IRequestMeshListCallback callback);

    void requestUpgradeInfo(String devId, IRequestUpgradeInfoCallback callback);

    String parseVenderIdFromDp(Set dpIds, String category);

    DpsParseBean getTuyaMeshParseBean(String venderId, String dpId);
}
