package com.tuya.smart.security.callback;

/**
 * Told the result of the native security library's signature check.
 */
public interface ICheckCallback {

    void onCheck(CheckStatus status);

    enum CheckStatus {
        CHECK_SUCCESS,
        CHECK_FAILED;

        /**
         * 0 is a passed check; every other code is a failure.
         */
        public static CheckStatus getCheckStatus(int status) {
            return status == 0 ? CHECK_SUCCESS : CHECK_FAILED;
        }
    }
}
