/*
 * Carries a login by verification code: UserBusiness.loginWithCode posts the three fields under
 * the same names and also gives countryCode to the ApiParams constructor. The answer comes back as
 * a User.
 */
package com.tuya.smart.android.user.bean;

public class TuyaUserLoginWithCodeReqBean {
    private String countryCode;
    private String username;
    private String code;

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
}
