/*
 * Plain holder for one offered language, with no checks on any field. The no-argument constructor
 * leaves every field null until a setter runs.
 */
package com.tuya.smart.multilingual.bean;

/** A language the app offers: its shown name, code ("en", or "auto") and region ("US", or "auto"). */
public class LanguageBean {
    private String languageType;
    private String languageCode;
    private String languageRegion;

    public LanguageBean() {
    }

    /**
     * All three arguments are strings, so passing them out of order (type, code, region) compiles
     * but silently swaps the values.
     */
    public LanguageBean(String languageType, String languageCode, String languageRegion) {
        this.languageType = languageType;
        this.languageCode = languageCode;
        this.languageRegion = languageRegion;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageRegion() {
        return languageRegion;
    }

    public void setLanguageRegion(String languageRegion) {
        this.languageRegion = languageRegion;
    }
}
