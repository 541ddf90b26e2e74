package com.tuya.smart.activator.config.api;

/**
 * Told when a discovery scan has found devices to show.
 */
public interface IResponse {
    void onResponse();
}
