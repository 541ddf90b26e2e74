package com.tuya.smart.sharedevice.bean;

/** The share relation that adding a member makes (its id and the member's name). */
public class SharePersonalBean {
    private long id;
    private String name;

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
}
