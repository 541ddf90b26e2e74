/*
 * Carries the profile of the other party in a share as plain fields: a numeric relation id, the
 * account name and its remark, an icon URL, a home id and a mobile number.
 */
package com.tuya.smart.home.sdk.bean;

/**
 * The other user of a share (the relation, by memeberId): account, the name given to them, picture, home.
 */
public class SharedUserInfoBean {
    private long memeberId;
    private String userName;
    /**
     * remarkName and userName are stored separately, and neither getter falls back to the other,
     * so a caller that shows a name must choose between them itself.
     */
    private String remarkName;
    private String iconUrl;
    private long homeId;
    private String mobile;

    public long getMemeberId() {
        return memeberId;
    }

    public void setMemeberId(long memeberId) {
        this.memeberId = memeberId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
