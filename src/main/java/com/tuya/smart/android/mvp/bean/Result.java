package com.tuya.smart.android.mvp.bean;

/**
 * What a model hands its presenter in Message.obj: the result object on success,
 * or the error code and message on failure.
 */
public class Result<T> {

    public T obj;
    public String errorCode;
    public String error;

    public Result() {
    }

    public Result(T obj) {
        this.obj = obj;
    }

    public Result(String errorCode, String error) {
        this.errorCode = errorCode;
        this.error = error;
    }

    public T getObj() {
        return obj;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getError() {
        return error;
    }

    public boolean isSuccess() {
        return errorCode == null && error == null;
    }
}
