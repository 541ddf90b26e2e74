/*
 * Checked exception that carries a string error code alongside its message, readable through
 * getErrorCode.
 */
package com.tuya.smart.login.sdk.api.exception;

public class TYLoginSdkException extends Exception {

    private String mErrorCode;
    public TYLoginSdkException(String errorCode,String errorMessage) {
        super(errorMessage);
        mErrorCode = errorCode;
    }
    public String getErrorCode() {
        return mErrorCode;
    }
}
