/*
 * Mutable data holder for one home or project. It holds scalar details (id, name, location, role,
 * status, order), lighting-project fields, and lists of rooms, devices, groups, shared devices,
 * shared groups and the two mesh kinds. Every setter stores the given reference, and every list
 * getter returns the live list, so a caller that adds to a returned list changes the bean itself.
 * All lists start empty except collectionList, which stays null until set.
 */
package com.tuya.smart.home.sdk.bean;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import java.util.ArrayList;
import java.util.List;

/**
 * A home (project) of the user, with its rooms, devices and groups.
 */
public class HomeBean {
    /**
     * A primitive long, so an unset id reads as 0.
     */
    private long homeId;
    private String name;
    private String geoName;
    /**
     * Longitude and latitude are held as doubles, while the updateHome and createHome parameters
     * pass location as strings; both default to 0.0.
     */
    private double lon;
    private double lat;
    /**
     * admin and role are independent fields; setting one does not change the other.
     */
    private boolean admin;
    private int role;
    /**
     * A plain int, like role; this class gives its values no meaning.
     */
    private int homeStatus;
    private String inviteName;
    /**
     * A long sort key with no range or uniqueness check, so two homes may share a value.
     */
    private long displayOrder;
    /**
     * Initialised empty, so getRooms returns null only if setRooms was given null.
     */
    private List<RoomBean> rooms = new ArrayList<>();
    private List<DeviceBean> deviceList = new ArrayList<>();
    private List<GroupBean> groupList = new ArrayList<>();
    /**
     * Kept apart from deviceList and groupList; nothing here merges the lists or removes
     * duplicates between them.
     */
    private List<DeviceBean> sharedDeviceList = new ArrayList<>();
    private List<GroupBean> sharedGroupList = new ArrayList<>();
    private String controlMode;
    /**
     * Defaults to 0; projectTypeName is set separately and is not derived from this value.
     */
    private int projectType;
    private String projectTypeName;
    /**
     * The region, leader and detail strings match the lighting overloads of createHome and
     * updateHome, and are null until set.
     */
    private String regionLocationId;
    private String leaderName;
    private String leaderMobile;
    private String detail;
    /**
     * The two mesh kinds are kept in separate lists, each initialised empty.
     */
    private List<BlueMeshBean> meshList = new ArrayList<>();
    private List<SigMeshBean> sigMeshList = new ArrayList<>();
    /**
     * Has no initializer, so getCollectionList returns null rather than an empty list until
     * setCollectionList is called; callers must null-check it.
     */
    private List<AreaBean> collectionList;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getHomeStatus() {
        return homeStatus;
    }

    public void setHomeStatus(int homeStatus) {
        this.homeStatus = homeStatus;
    }

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public long getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(long displayOrder) {
        this.displayOrder = displayOrder;
    }

    public List<RoomBean> getRooms() {
        return rooms;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show up
     * in this bean.
     */
    public void setRooms(List<RoomBean> rooms) {
        this.rooms = rooms;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupBean> groupList) {
        this.groupList = groupList;
    }

    public List<DeviceBean> getSharedDeviceList() {
        return sharedDeviceList;
    }

    public void setSharedDeviceList(List<DeviceBean> sharedDeviceList) {
        this.sharedDeviceList = sharedDeviceList;
    }

    public List<GroupBean> getSharedGroupList() {
        return sharedGroupList;
    }

    public void setSharedGroupList(List<GroupBean> sharedGroupList) {
        this.sharedGroupList = sharedGroupList;
    }

    public String getControlMode() {
        return controlMode;
    }

    public void setControlMode(String controlMode) {
        this.controlMode = controlMode;
    }

    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public void setProjectTypeName(String projectTypeName) {
        this.projectTypeName = projectTypeName;
    }

    public String getRegionLocationId() {
        return regionLocationId;
    }

    public void setRegionLocationId(String regionLocationId) {
        this.regionLocationId = regionLocationId;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getLeaderMobile() {
        return leaderMobile;
    }

    public void setLeaderMobile(String leaderMobile) {
        this.leaderMobile = leaderMobile;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public List<BlueMeshBean> getMeshList() {
        return meshList;
    }

    public void setMeshList(List<BlueMeshBean> meshList) {
        this.meshList = meshList;
    }

    public List<SigMeshBean> getSigMeshList() {
        return sigMeshList;
    }

    public void setSigMeshList(List<SigMeshBean> sigMeshList) {
        this.sigMeshList = sigMeshList;
    }

    public List<AreaBean> getCollectionList() {
        return collectionList;
    }

    public void setCollectionList(List<AreaBean> collectionList) {
        this.collectionList = collectionList;
    }
}
