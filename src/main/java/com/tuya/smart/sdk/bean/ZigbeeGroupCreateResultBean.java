package com.tuya.smart.sdk.bean;

import java.util.List;

/**
 * What a gateway reports after adding devices to or removing them from one of its Zigbee groups.
 */
public class ZigbeeGroupCreateResultBean {
    private List<String> success;
    private List<String> failure;

    public List<String> getSuccess() {
        return success;
    }

    public void setSuccess(List<String> success) {
        this.success = success;
    }

    public List<String> getFailure() {
        return failure;
    }

    public void setFailure(List<String> failure) {
        this.failure = failure;
    }
}
