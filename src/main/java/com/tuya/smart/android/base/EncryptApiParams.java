package com.tuya.smart.android.base;

/**
 * API parameters of a call whose post data the network layer sends encrypted.
 */
public class EncryptApiParams extends ApiParams {

    public EncryptApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }
}
