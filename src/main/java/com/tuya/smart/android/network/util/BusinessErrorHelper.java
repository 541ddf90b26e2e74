package com.tuya.smart.android.network.util;

import com.tuya.smart.android.network.Business;

/**
 * Sorts the error codes that Business gives into the general network error types: 1 no network,
 * 2 the cloud answered with an HTTP error, 3 the secure connection failed; -1 for any other code
 * (the cloud's own error codes).
 */
public class BusinessErrorHelper {

    public static int getErrorTypeByCode(String errorCode) {
        if (Business.ERROR_NETWORK.equals(errorCode)) {
            return 1;
        }
        if (Business.ERROR_CERTIFICATE.equals(errorCode)) {
            return 3;
        }
        // Business gives the HTTP status as the code when the cloud answers with no result.
        if (errorCode != null && errorCode.matches("\\d{3}")) {
            return 2;
        }
        return -1;
    }
}
