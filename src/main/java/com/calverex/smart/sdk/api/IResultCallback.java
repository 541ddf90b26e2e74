package com.calverex.smart.sdk.api;

/**
 * The second version's name of {@link com.tuya.smart.sdk.api.IResultCallback}.
 */
public interface IResultCallback extends com.tuya.smart.sdk.api.IResultCallback {
}
