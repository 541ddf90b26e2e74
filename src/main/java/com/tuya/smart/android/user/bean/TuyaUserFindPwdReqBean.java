/*
 * Carries a password reset: UserBusiness.resetPassword posts countryCode, username, code,
 * newPassword and merchantCode under those names, and also passes countryCode to the ApiParams
 * constructor.
 */
package com.tuya.smart.android.user.bean;

public class TuyaUserFindPwdReqBean {
    private String countryCode;
    private String username;
    private String code;
    private String newPassword;
    /**
     * Every field is a String that stays null until set. resetPassword reads the fields when it is
     * called, so changing the bean after the call does not alter that request.
     */
    private String merchantCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }
}
