/*
 * Collects the inputs of one mesh node firmware upgrade through chained setters and gives them
 * back through getters. No field is checked or required, so unset ones read as null. bulid returns
 * the same object, so putting it at the end of the chain changes nothing.
 */
package com.tuya.smart.android.blemesh.builder;

import com.tuya.smart.android.blemesh.api.MeshUpgradeListener;

/**
 * What a mesh node's firmware upgrade works on: the firmware, the node (mesh, node id, device id,
 * MAC, product) and the version it brings.
 */
public class TuyaBlueMeshOtaBuilder {
    /**
     * The firmware image is held by reference, not copied, so changes the caller makes to the
     * array before it is read are seen.
     */
    private byte[] data;
    private String meshId;
    private String productKey;
    private String nodeId;
    private String devId;
    private String mac;
    private String version;
    private MeshUpgradeListener listener;

    public TuyaBlueMeshOtaBuilder setData(byte[] data) {
        this.data = data;
        return this;
    }

    public TuyaBlueMeshOtaBuilder setMeshId(String meshId) {
        this.meshId = meshId;
        return this;
    }

    public TuyaBlueMeshOtaBuilder setProductKey(String productKey) {
        this.productKey = productKey;
        return this;
    }

    public TuyaBlueMeshOtaBuilder setNodeId(String nodeId) {
        this.nodeId = nodeId;
        return this;
    }

    public TuyaBlueMeshOtaBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public TuyaBlueMeshOtaBuilder setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public TuyaBlueMeshOtaBuilder setVersion(String version) {
        this.version = version;
        return this;
    }

    /**
     * Stores the upgrade listener that getListener returns, whatever this setter's name says.
     */
    public TuyaBlueMeshOtaBuilder setTuyaBlueMeshActivatorListener(MeshUpgradeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns this unchanged; no new object is built.
     */
    public TuyaBlueMeshOtaBuilder bulid() {
        return this;
    }

    public byte[] getData() {
        return data;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getDevId() {
        return devId;
    }

    public String getMac() {
        return mac;
    }

    public String getVersion() {
        return version;
    }

    public MeshUpgradeListener getListener() {
        return listener;
    }
}
