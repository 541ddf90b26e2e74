/*
 * Shows a country, and reports a password check's success or its error.
 */
package com.tuya.smart.login.base.view;

public interface IChangePhoneEmailInputView {
    void setCountry(String countryName, String countryCode);

    void checkPasswordSuccess();

    void checkPasswordError(String code, String error);
}
