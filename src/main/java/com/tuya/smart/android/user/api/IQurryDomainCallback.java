/*
 * Receives the domain string from the domain queries, or an error code and message.
 */
package com.tuya.smart.android.user.api;

public interface IQurryDomainCallback {
    void onSuccess(String domain);

    void onError(String errorCode, String errorMsg);
}
