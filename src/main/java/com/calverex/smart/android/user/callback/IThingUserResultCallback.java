/*
 * Generic result callback: onSuccess delivers a typed result, and onError delivers a string code
 * and a message.
 */
package com.calverex.smart.android.user.callback;

public interface IThingUserResultCallback<T> {
    void onError(String code, String message);

    void onSuccess(T result);
}
