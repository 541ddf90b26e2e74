package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.List;

/**
 * The SIG mesh networks of the homes: loaded from the cloud and kept for later reads.
 */
public interface ISigMeshManager {
    void requestSigMeshList(long homeId, IRequestSigMeshListCallback callback);

    SigMeshBean getSigMeshBean(String meshId);

    List<SigMeshBean> getSigMeshList();
}
