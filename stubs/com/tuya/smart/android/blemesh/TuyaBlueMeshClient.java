/*
 * Stand-in for the local Bluetooth connection to a classic or SIG mesh network, one client of each
 * flavour. A started SIG mesh client links the phone to the mesh through a node of it in reach, as
 * the SDK's SIG mesh search connects (over the radio stand-in); its stopClient takes that link down.
 * A classic mesh client never connects, and its stopClient leaves the SIG mesh link alone. The SIG
 * client's status reads CONNECTED while the phone is linked to the initialised mesh (the SIG mesh
 * connect holds it in TuyaBlueMeshCache until the link drops or is stopped), else DISCONNECTED, as
 * the classic client's always does (UN_INIT before initMesh).
 */
package com.tuya.smart.android.blemesh;

import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshCache;
import com.tuya.sdk.os.TuyaOSMesh;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

public class TuyaBlueMeshClient implements ITuyaBlueMeshClient, ITuyaSigMeshClient {
    private final boolean mSig;
    private volatile String mMeshId;

    public TuyaBlueMeshClient(boolean sig) {
        mSig = sig;
    }

    @Override
    public void initMesh(String meshId) {
        mMeshId = meshId;
    }

    @Override
    public void initMesh(String meshId, boolean debug) {
        initMesh(meshId);
    }

    @Override
    public void destroyMesh(String meshId) {
        if (meshId != null && meshId.equals(mMeshId)) {
            mMeshId = null;
        }
    }

    @Override
    public void startClient(BlueMeshBean meshBean) {
    }

    @Override
    public void startClient(BlueMeshBean meshBean, long searchTime) {
    }

    @Override
    public void startClient(SigMeshBean meshBean) {
        TuyaOSMesh.getSearchManager().startConnect(meshBean, null);
    }

    @Override
    public void startClient(SigMeshBean meshBean, long searchTime) {
        startClient(meshBean);
    }

    @Override
    public void stopClient() {
        if (mSig) {
            TuyaOSMesh.getSearchManager().stopConnect();
        }
    }

    @Override
    public void startSearch() {
    }

    @Override
    public void stopSearch() {
    }

    @Override
    public MeshClientStatusEnum getStatus() {
        if (mMeshId == null) {
            return MeshClientStatusEnum.UN_INIT;
        }
        return mSig && TuyaBlueMeshCache.getInstance().getTuyaSigMesh(mMeshId) != null
                ? MeshClientStatusEnum.CONNECTED : MeshClientStatusEnum.DISCONNECTED;
    }
}
