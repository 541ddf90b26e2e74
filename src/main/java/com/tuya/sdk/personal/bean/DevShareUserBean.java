/*
 * Plain mutable holder: each getter and setter reads or writes its own private field directly,
 * with no checks, copying or defaults beyond Java's.
 */
package com.tuya.sdk.personal.bean;

/** A user that a device group is shared with, as the group sharing APIs answer. */
public class DevShareUserBean {
    /**
     * id and gid are primitive longs, so an unset value reads as 0, while the three strings read
     * as null.
     */
    private long id;
    private String name;
    private String username;
    private String headPic;
    private long gid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }
}
