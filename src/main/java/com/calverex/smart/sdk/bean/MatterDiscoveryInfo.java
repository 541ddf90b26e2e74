package com.calverex.smart.sdk.bean;

/**
 * A Matter device found waiting for commissioning on the network ("_matterc._udp." TXT record) or
 * over BLE: its address, discriminator, vendor and product, commissioning mode and the uuid facts
 * of its rotating identifier.
 */
public class MatterDiscoveryInfo {
    public String ipAddress;
    public int port;
    public int discriminator;
    public int commissioningMode;
    public int vendorId;
    public int productId;
    public int deviceType;
    public String deviceName;
    public String rotatingDeviceIdentifier;
    public int pairingHint;
    public String pairingInstructions;
    public UuidInfo uuidInfo;

    /** Commissioning mode 2: the device opened an enhanced window (a passcode from the admin). */
    public boolean isEnhanceCommissioningMethod() {
        return commissioningMode == 2;
    }

    public static class UuidInfo {
        public String uuid;
        public String counter;
        public String encryptedData;
        public boolean nodeIdReuseFlag;
    }
}
