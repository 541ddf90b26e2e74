/*
 * Holds one module's firmware upgrade details as plain fields with no logic or validation. Every
 * int starts at Java's 0 and every String at null. So an object whose status or type was never set
 * reads as "no new version" and "remind the user", following the codes listed in the comments. The
 * descriptions are stored as received, and nothing here derives one field from another.
 */
package com.tuya.smart.android.device.bean;

/**
 * Firmware of one module of a device: the version it runs, the version offered and the texts shown while it upgrades. upgradeStatus 0: no new version, 1: new version, 2: upgrading.
 */
public class UpgradeInfoBean {
    private int type;
    private String typeDesc;
    /**
     * Defaults to 0, so an unset status reads as no new version rather than as an error.
     */
    private int upgradeStatus;
    private String currentVersion;
    private String version;
    private String desc;
    /**
     * Kept as a long, so sizes beyond Integer.MAX_VALUE bytes still fit.
     */
    private long fileSize;
    private int timeout;
    private int controlType;
    /**
     * Defaults to 0, the reminder-only value, unless the data sets 2.
     */
    private int upgradeType;
    private int devType;
    /**
     * These three texts have no fallback; each stays null unless it is set.
     */
    private String upgradingDesc;
    private String downloadingDesc;
    private String waitingDesc;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getUpgradingDesc() {
        return upgradingDesc;
    }

    public void setUpgradingDesc(String upgradingDesc) {
        this.upgradingDesc = upgradingDesc;
    }

    public String getDownloadingDesc() {
        return downloadingDesc;
    }

    public void setDownloadingDesc(String downloadingDesc) {
        this.downloadingDesc = downloadingDesc;
    }

    public String getWaitingDesc() {
        return waitingDesc;
    }

    public void setWaitingDesc(String waitingDesc) {
        this.waitingDesc = waitingDesc;
    }

    /**
     * 0: the user is reminded, 2: the upgrade is forced.
     */
    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }
}
