/*
 * Told whether a password check passed, or given its error code and message.
 */
package com.tuya.smart.login.base.view;

public interface ILogoffPasswordInputView {
    void checkPasswordSuccess();

    void checkPasswordError(String code, String error);
}
