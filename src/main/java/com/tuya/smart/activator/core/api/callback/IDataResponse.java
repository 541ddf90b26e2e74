package com.tuya.smart.activator.core.api.callback;

/**
 * Receives each result of a search, one at a time.
 */
public interface IDataResponse<T> {
    void onResponse(T result);
}
