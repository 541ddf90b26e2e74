/*
 * Plugin contract that returns a local cache holding values of type T, chosen by a string key.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.lighting.sdk.api.ILocalCache;

public interface ILightingLocalCachePlugin<T> {

    ILocalCache<T> getLocalCacheInstance(String key);
}
