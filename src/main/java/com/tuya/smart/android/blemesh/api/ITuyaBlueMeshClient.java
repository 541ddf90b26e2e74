package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.sdk.bean.BlueMeshBean;

/**
 * The app's local connection to a classic mesh network: set up per mesh, then started, stopped and
 * searched.
 */
public interface ITuyaBlueMeshClient {
    void initMesh(String meshId, boolean debug);

    void destroyMesh(String meshId);

    void startClient(BlueMeshBean meshBean);

    void startClient(BlueMeshBean meshBean, long searchTime);

    void stopClient();

    void startSearch();

    void stopSearch();

    MeshClientStatusEnum getStatus();
}
