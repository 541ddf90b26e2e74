/*
 * Holds one home record as returned by the server and filled in by fastjson. Several fields are
 * read from JSON keys whose names differ from the Java field, set through @JSONField. Every field
 * is public and also has a plain getter and setter, so callers may use either. No method checks or
 * converts a value, and toString only builds a debug string from the fields.
 */
package com.tuya.sdk.home.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * HomeBean 返回解析数据格式
 */

public class HomeBeanRespBean {
    public String name;
    public String background;
    /**
     * Longitude and latitude are primitive doubles, so they stay 0.0 when the response lacks them
     * and can never be null.
     */
    public double lon;
    public double lat;
    public String geoName;
    /**
     * This field is filled from the JSON key gid, not homeId. The other renamed fields work the
     * same way: nickName to inviteName, dealStatus to homeStatus, authClientCount to clientCount
     * and realOfflineCount to errorClientCount. Renaming the Java field therefore leaves the wire
     * format unchanged, but editing the annotation value changes which key is read.
     */
    @JSONField(name = "gid")
    public long homeId;
    public long groupId;
    public long groupUserId;
    /**
     * This defaults to false when the key is absent from the response.
     */
    public boolean admin;
    @JSONField(name = "nickName")
    public String inviteName;
    @JSONField(name = "dealStatus")
    public int homeStatus;
    /**
     * The role and homeStatus values are kept as raw ints; nothing in this class maps them to
     * named states.
     */
    public int role;
    public String controlMode;
    public String leaderName;
    public String leaderMobile;
    public double power;
    @JSONField(name = "authClientCount")
    public int clientCount;
    //实际离线设备数量
    @JSONField(name = "realOfflineCount")
    public int errorClientCount;
    public String detail;

    /**
     * This field has no annotation, so it binds to the JSON key of the same name, as do
     * projectTypeName and detail.
     */
    public int projectType;

    public String projectTypeName;

    public String getBackground() {
        return background;
    }

    public int getClientCount() {
        return clientCount;
    }

    public String getControlMode() {
        return controlMode;
    }

    public String getDetail() {
        return detail;
    }

    public int getErrorClientCount() {
        return errorClientCount;
    }

    public String getGeoName() {
        return geoName;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getGroupUserId() {
        return groupUserId;
    }

    public long getHomeId() {
        return homeId;
    }

    public int getHomeStatus() {
        return homeStatus;
    }

    public String getInviteName() {
        return inviteName;
    }

    public double getLat() {
        return lat;
    }

    public String getLeaderMobile() {
        return leaderMobile;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public double getPower() {
        return power;
    }

    public int getProjectType() {
        return projectType;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public int getRole() {
        return role;
    }

    /**
     * The boolean getter uses the is prefix, so bean tools see the property as admin.
     */
    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }

    public void setControlMode(String controlMode) {
        this.controlMode = controlMode;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setErrorClientCount(int errorClientCount) {
        this.errorClientCount = errorClientCount;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupUserId(long groupUserId) {
        this.groupUserId = groupUserId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public void setHomeStatus(int homeStatus) {
        this.homeStatus = homeStatus;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLeaderMobile(String leaderMobile) {
        this.leaderMobile = leaderMobile;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public void setProjectTypeName(String projectTypeName) {
        this.projectTypeName = projectTypeName;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * The string includes every field except detail, projectType and projectTypeName. String
     * values are wrapped in single quotes, and a null string prints as null.
     */
    @Override
    public String toString() {
        return "HomeBeanRespBean{" +
                "name='" + name + '\'' +
                ", background='" + background + '\'' +
                ", lon=" + lon +
                ", lat=" + lat +
                ", geoName='" + geoName + '\'' +
                ", homeId=" + homeId +
                ", groupId=" + groupId +
                ", groupUserId=" + groupUserId +
                ", admin=" + admin +
                ", inviteName='" + inviteName + '\'' +
                ", homeStatus=" + homeStatus +
                ", role=" + role +
                ", controlMode='" + controlMode + '\'' +
                ", leaderName='" + leaderName + '\'' +
                ", leaderMobile='" + leaderMobile + '\'' +
                ", power=" + power +
                ", clientCount=" + clientCount +
                ", errorClientCount=" + errorClientCount +
                '}';
    }
}
