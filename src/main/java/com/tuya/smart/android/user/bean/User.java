/*
 * Holds the account that the password login, code login, third-party login and user-info calls
 * parse from the cloud answer, since UserBusiness parses those answers as User.class. Plain
 * getters and setters keep the fields. domain nests one Domain of region addresses, and extras is
 * an open map for any other keyed values. No field is checked or derived here.
 */
package com.tuya.smart.android.user.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in account as the cloud describes it, with its session id.
 */
public class User {
    private String uid;
    private String sid;
    private String username;
    private String nickName;
    private String mobile;
    private String email;
    private String phoneCode;
    private String headPic;
    /**
     * An int, 0 until set; UserBusiness.updateTempUnit posts the same kind of int value.
     */
    private int tempUnit;
    private String timezoneId;
    private String partnerIdentity;
    /**
     * Domain is Parcelable but User is not, so only this nested Domain can travel as a Parcel.
     */
    private Domain domain;
    private boolean guest;
    /**
     * Starts as an empty HashMap, so getExtras is not null on a fresh User; setExtras replaces the
     * map and accepts null too.
     */
    private Map<String, Object> extras = new HashMap<>();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getPartnerIdentity() {
        return partnerIdentity;
    }

    public void setPartnerIdentity(String partnerIdentity) {
        this.partnerIdentity = partnerIdentity;
    }

    public Domain getDomain() {
        return domain;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    /**
     * Returns the live map, not a copy, so puts through it change this User.
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }
}
