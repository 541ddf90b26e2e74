package com.tuya.smart.message.base.bean;

/**
 * The family (home) that a device or a scene of a message belongs to.
 */
public class GroupBean {
    private long gid;
    private String name;

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
