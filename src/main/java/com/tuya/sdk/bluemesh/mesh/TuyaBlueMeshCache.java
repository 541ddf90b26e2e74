/*
 * A process-wide registry of the SIG meshes with a local link, kept in a concurrent map so threads
 * of the Bluetooth layer and the app can read and change it at once.
 */
package com.tuya.sdk.bluemesh.mesh;

import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SIG meshes the phone has a local link to, by mesh id.
 */
public class TuyaBlueMeshCache {
    private static final TuyaBlueMeshCache INSTANCE = new TuyaBlueMeshCache();
    private final Map<String, TuyaSigMeshBean> mSigMeshes = new ConcurrentHashMap<>();

    public static TuyaBlueMeshCache getInstance() {
        return INSTANCE;
    }

    public TuyaSigMeshBean getTuyaSigMesh(String meshId) {
        // A concurrent map throws on a null key, so a null mesh id is answered with null here
        // instead.
        return meshId == null ? null : mSigMeshes.get(meshId);
    }

    public void putTuyaSigMesh(TuyaSigMeshBean bean) {
        // Replaces any bean held for the same mesh id; a bean whose mesh id is null would make the
        // map throw.
        mSigMeshes.put(bean.getMeshId(), bean);
    }

    public void removeTuyaSigMesh(String meshId) {
        mSigMeshes.remove(meshId);
    }
}
