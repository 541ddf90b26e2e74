package com.tuya.sdk.sigmesh.bean;

/**
 * A device during standard provisioning; no caller reads it.
 */
public class UnprovisionedMeshNode {
}
