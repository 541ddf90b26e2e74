/*
 * Holds a social-login error as three public, mutable fields: a numeric code, a message and extra
 * detail.
 */
package com.tuya.smart.sociallogin_api;

public class ISocialError {

    public String errorMessage;

    public int    errorCode;

    public String errorDetail;

    public ISocialError(int code, String message, String detail) {
        this.errorMessage = message;
        this.errorCode = code;
        this.errorDetail = detail;
    }
}
