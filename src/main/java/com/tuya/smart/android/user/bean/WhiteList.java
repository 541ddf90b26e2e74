package com.tuya.smart.android.user.bean;

/**
 * The country codes whose mobile numbers may be sent a verification code, comma separated.
 */
public class WhiteList {
    private String countryCodes;

    public String getCountryCodes() {
        return countryCodes;
    }

    public void setCountryCodes(String countryCodes) {
        this.countryCodes = countryCodes;
    }
}
