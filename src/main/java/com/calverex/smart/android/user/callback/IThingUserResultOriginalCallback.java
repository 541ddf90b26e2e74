/*
 * Variant of the result callback whose onSuccess also receives a response string next to the
 * result.
 */
package com.calverex.smart.android.user.callback;

public interface IThingUserResultOriginalCallback<T> {
    void onError(String code, String message);

    void onSuccess(T result, String response);
}
