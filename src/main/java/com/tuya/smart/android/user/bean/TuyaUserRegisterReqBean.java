/*
 * Carries a registration: UserBusiness.register posts all six fields under the same names, passes
 * countryCode to the ApiParams constructor as well, and parses the answer as a TuyaUserSimpleBean.
 */
package com.tuya.smart.android.user.bean;

public class TuyaUserRegisterReqBean {
    private String countryCode;
    private String username;
    private String password;
    /**
     * companyName and industryType are posted like the rest. The shown code makes no check, so any
     * field left unset is handed to putPostData as null.
     */
    private String companyName;
    private String code;
    private String industryType;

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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }
}
