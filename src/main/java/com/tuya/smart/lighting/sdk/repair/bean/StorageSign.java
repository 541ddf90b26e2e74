package com.tuya.smart.lighting.sdk.repair.bean;

/**
 * Upload token of the repair file storage.
 */
public class StorageSign {
}
