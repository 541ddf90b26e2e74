package com.tuya.smart.pushcenter.error;

/**
 * Error codes of the push channels, reported to the statistics service.
 */
public enum PushErrorCodeEnum {
    /** A push message whose data could not be read. */
    ERROR_CODE_110003("110003"),
    /** The push token could not be deleted. */
    ERROR_CODE_110004("110004"),
    /** A value of a push message's data could not be copied. */
    ERROR_CODE_110005("110005");

    private final String errorCode;

    PushErrorCodeEnum(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
