package com.tuya.smart.android.user.callback;

/**
 * Description : callback for login and register,support origin country code
 */
public interface ITuyaUserResultOriginalCallback<T> {

    /**
     * Passes the origin country code along with the result.
     */
    void onSuccess(T result, String originCountryCode);

    void onError(String errorCode, String errorMessage);
}
