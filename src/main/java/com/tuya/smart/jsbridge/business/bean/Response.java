package com.tuya.smart.jsbridge.business.bean;

/**
 * The answer that a bridge call gives the page: success and its data (errorCode/errorMsg when
 * the work failed or was cancelled).
 */
public class Response {

    public static final int REQUEST_SERVER_FAIL = 1;
    public static final int REQUEST_SERVER_USER_CANCEL = 2;

    private boolean success;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
