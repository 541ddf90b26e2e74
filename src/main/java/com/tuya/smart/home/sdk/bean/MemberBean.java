/*
 * Holds one home member's record as plain fields, each with a getter and a setter; no method
 * checks or converts a value, so whatever is set is returned unchanged.
 */
package com.tuya.smart.home.sdk.bean;

/**
 * A member of a home. memberStatus 1: invited, 2: accepted, 3: refused.
 */
public class MemberBean {
    private long memberId;
    private long homeId;
    private String account;
    private String nickName;
    private String headPic;
    /**
     * admin and memberStatus are separate fields, and nothing here ties one to the other; a new
     * bean starts with false and 0, and 0 is none of the three statuses named above.
     */
    private boolean admin;
    private int memberStatus;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }
}
