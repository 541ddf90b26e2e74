/*
 * Carries a request for a verification code: UserBusiness.sendCode posts the three fields under
 * the same names and also gives countryCode to the ApiParams constructor.
 */
package com.tuya.smart.android.user.bean;

public class TuyaUserSendCodeReqBean {
    private String countryCode;
    private String username;
    /**
     * An int, so it is 0 until set, and then 0 is what gets posted.
     */
    private int codeType;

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

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }
}
