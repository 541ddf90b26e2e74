package com.calverex.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

/**
 * The second version's name of {@link ITuyaResultCallback}.
 */
public interface IThingResultCallback<T> extends ITuyaResultCallback<T> {
}
