/*
 * A plain holder with one getter and one setter for each field and no logic. Until it is set,
 * success is false, t is 0 and the strings are null.
 */
package com.tuya.smart.android.network.bean;

/**
 * The answer to one call of a batch request: the API name, its result as JSON text and the
 * answer's time.
 */
public class ApiResponeBean {
    private String api;
    /**
     * Kept as JSON text, so whoever reads it parses it into the type it needs.
     */
    private String result;
    private long t;
    private boolean success;
    private String errorCode;
    private String errorMsg;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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
}
