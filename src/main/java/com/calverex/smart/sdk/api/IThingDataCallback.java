package com.calverex.smart.sdk.api;

import com.tuya.smart.sdk.api.ITuyaDataCallback;

/**
 * The second version's name of {@link ITuyaDataCallback}.
 */
public interface IThingDataCallback<T> extends ITuyaDataCallback<T> {
}
