/*
 * Holds one cloud answer as plain fields, each with a getter and a setter: whether it succeeded,
 * its result object, the error code and message, the API name and a long value t. No method checks
 * or converts a value.
 */
package com.tuya.smart.android.network.http;

/**
 * The envelope of a cloud answer: success flag, result, and the error code and message on failure.
 */
public class BusinessResponse {
    private boolean success;
    private Object result;
    /**
     * Public, so callers may write these directly and skip the setters; the getters return
     * whatever was last written.
     */
    public String errorCode;
    public String errorMsg;
    private String api;
    private long t;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public boolean getSuccess() {
        return success;
    }
}
