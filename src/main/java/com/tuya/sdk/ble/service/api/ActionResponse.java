package com.tuya.sdk.ble.service.api;

/**
 * Result callback for one action; it gets either onSuccess or onError.
 */
public interface ActionResponse<T> {
    /**
     * 执行成功
     *
     * @param value 传递结果值
     */
    void onSuccess(T value);

    /**
     * 执行异常
     *
     * @param code ErrorCode
     * @param msg  失败原因describe
     */
    void onError(int code, String msg);
}
