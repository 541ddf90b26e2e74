package com.tuya.sdk.sigmesh.bean;

/**
 * What a device offers for standard provisioning; no caller reads it.
 */
public class ProvisioningCapabilities {
}
