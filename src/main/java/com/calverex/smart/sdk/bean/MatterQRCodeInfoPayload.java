/*
 * Holds the decoded contents of a Matter setup code for the pairing calls. The full constructor
 * fills every field but matterDevice, which stays false until isMatterDevice(true) is called. The
 * no-argument constructor leaves the strings null, the numbers zero and the map and set empty.
 */
package com.calverex.smart.sdk.bean;

import com.calverex.smart.sdk.enums.DiscoveryCapability;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What a Matter setup code says about a device (vendor, product, discriminator, setup PIN, how it
 * can be found), and whether the code was a Matter code at all.
 */
public class MatterQRCodeInfoPayload {
    private int version;
    private String vendorId;
    private String productId;
    private int discriminator;
    private long setupPinCode;
    /**
     * The full constructor replaces this default with the reference it is given, so a null
     * argument leaves the field null rather than empty.
     */
    private Map<Integer, MatterQrCodeInfo> optionalQRCodeInfo = new HashMap<>();
    private Set<DiscoveryCapability> discoveryCapabilities = new HashSet<>();
    private String devId;
    private boolean matterDevice;

    public MatterQRCodeInfoPayload() {
    }

    public MatterQRCodeInfoPayload(int version, int vendorId, int productId, int discriminator, long setupPinCode,
                                   Map<Integer, MatterQrCodeInfo> optionalQRCodeInfo,
                                   Set<DiscoveryCapability> discoveryCapabilities, String devId) {
        this.version = version;
        // Vendor and product ids are kept as decimal strings, e.g. 65521 becomes "65521", the form
        // the string-based product check takes.
        this.vendorId = String.valueOf(vendorId);
        this.productId = String.valueOf(productId);
        this.discriminator = discriminator;
        this.setupPinCode = setupPinCode;
        this.optionalQRCodeInfo = optionalQRCodeInfo;
        this.discoveryCapabilities = discoveryCapabilities;
        this.devId = devId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getProductId() {
        return productId;
    }

    public int getDiscriminator() {
        return discriminator;
    }

    public long getSetupPinCode() {
        return setupPinCode;
    }

    public Set<DiscoveryCapability> getDiscoveryCapabilities() {
        return discoveryCapabilities;
    }

    public String getDevId() {
        return devId;
    }

    public boolean isMatterDevice() {
        return matterDevice;
    }

    /**
     * A setter despite its name: it stores the flag that isMatterDevice() returns.
     */
    public void isMatterDevice(boolean matterDevice) {
        this.matterDevice = matterDevice;
    }
}
