package com.tuya.smart.android.network.business;

import com.tuya.smart.android.network.http.BusinessResponse;

/**
 * What a blocking request gives back: the response envelope and the parsed result.
 */
public class BusinessResult<T> {
    private final BusinessResponse response;
    private final T bizResult;

    public BusinessResult(BusinessResponse response, T bizResult) {
        this.response = response;
        this.bizResult = bizResult;
    }

    public BusinessResponse getBizResponse() {
        return response;
    }

    public T getBizResult() {
        return bizResult;
    }
}
