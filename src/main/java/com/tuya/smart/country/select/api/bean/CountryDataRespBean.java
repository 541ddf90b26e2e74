package com.tuya.smart.country.select.api.bean;

/**
 * One country of the cloud's country list (tuya.m.country.list): its key (ISO abbreviation), phone
 * code, name and the spelling used for search.
 */
public class CountryDataRespBean {
    private String abbr;
    private String code;
    private String name;
    private String spell;

    public String getAbbr() {
        return abbr;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }
}
