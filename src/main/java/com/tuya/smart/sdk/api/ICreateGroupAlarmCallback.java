/*
 * Result of creating a group timer: its new id, or an error.
 */
package com.tuya.smart.sdk.api;

public interface ICreateGroupAlarmCallback {
    void onSuccess(int timerId);

    void onError(String code, String error);
}
