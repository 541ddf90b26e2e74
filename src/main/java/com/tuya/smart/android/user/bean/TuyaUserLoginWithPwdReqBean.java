/*
 * Carries a password login: UserBusiness.loginWithPassword posts all four fields under the same
 * names, passes countryCode to the ApiParams constructor as well, and parses the answer as a User.
 */
package com.tuya.smart.android.user.bean;

public class TuyaUserLoginWithPwdReqBean {
    private String countryCode;
    private String username;
    private String password;
    /**
     * Sent as merchantCode next to the password; left unset, it stays null.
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }
}
