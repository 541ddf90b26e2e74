package com.tuya.smart.sdk.api;

/**
 * Marks a bean that the SDK keeps in its caches.
 */
public interface IStorageCache {
}
