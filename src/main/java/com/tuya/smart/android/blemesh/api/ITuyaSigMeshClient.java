package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.sdk.bean.SigMeshBean;

/**
 * The app's local connection to a SIG mesh network: set up per mesh, then started, stopped and
 * searched.
 */
public interface ITuyaSigMeshClient {
    void initMesh(String meshId);

    void initMesh(String meshId, boolean debug);

    void destroyMesh(String meshId);

    void startClient(SigMeshBean meshBean);

    void startClient(SigMeshBean meshBean, long searchTime);

    void stopClient();

    void startSearch();

    void stopSearch();

    MeshClientStatusEnum getStatus();
}
