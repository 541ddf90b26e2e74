package com.tuya.smart.panel.usecase.panelmore.data.bean;

/**
 * The outcome of one repository request: success and the data it carries.
 */
public class Response<T> {

    private boolean success;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
