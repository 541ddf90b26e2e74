/*
 * Describes how a request stands as a value whose fields cannot change. The two shared constants
 * cover loading and success with null error fields, and falied builds a new failed state that
 * carries the cloud's error code and message.
 */
package com.tuya.smart.message.base.bean.result;

/**
 * State of a request: loading, success, or failed with the cloud's error code and message.
 */
public class NetworkState {
    public enum Status {
        LOADING, SUCCESS, FAILED
    }

    public static final NetworkState LOADING = new NetworkState(Status.LOADING, null, null);
    public static final NetworkState SUCCESS = new NetworkState(Status.SUCCESS, null, null);

    public final Status status;
    public final String errorCode;
    public final String errorMsg;

    /**
     * The constructor is private, so a state comes only from the two constants or from falied.
     */
    private NetworkState(Status status, String errorCode, String errorMsg) {
        this.status = status;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static NetworkState falied(String errorCode, String errorMsg) {
        return new NetworkState(Status.FAILED, errorCode, errorMsg);
    }
}
