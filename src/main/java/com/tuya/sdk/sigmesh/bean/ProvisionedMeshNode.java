package com.tuya.sdk.sigmesh.bean;

/**
 * The mesh node that the phone's link reaches: its Bluetooth address, unicast address and, when
 * the phone knows it, its device key.
 */
public class ProvisionedMeshNode {
    private String nodeMac;
    private byte[] unicastAddress;
    private byte[] deviceKey;

    public String getNodeMac() {
        return nodeMac;
    }

    public void setNodeMac(String nodeMac) {
        this.nodeMac = nodeMac;
    }

    public byte[] getUnicastAddress() {
        return unicastAddress;
    }

    public void setUnicastAddress(byte[] unicastAddress) {
        this.unicastAddress = unicastAddress;
    }

    public byte[] getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(byte[] deviceKey) {
        this.deviceKey = deviceKey;
    }
}
