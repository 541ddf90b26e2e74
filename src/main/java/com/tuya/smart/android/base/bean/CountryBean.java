/*
 * Plain holder for one country: a dialling code plus Chinese, English and spelled names, each read
 * and written through its own getter and setter.
 */
package com.tuya.smart.android.base.bean;

/**
 * A country of the country list: its dialling code and its names.
 */
public class CountryBean {
    private String code;
    private String chinese;
    private String english;
    /**
     * Every field stays null until its setter runs, and nothing here checks or normalises the
     * values.
     */
    private String spell;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }
}
