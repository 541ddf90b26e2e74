package com.tuya.smart.upgrade.sqlite.model;

/**
 * A release of the app on this phone: its version, download address and the package file it is
 * (or will be) downloaded to.
 */
public class UpdateDO {
    public String version;
    public String url;
    public String desc;
    public String path;
}
