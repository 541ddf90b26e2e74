package com.tuyasmart.stencil.bean;

/**
 * A room as a device list tab shows it: its id (-1 all devices) and name.
 */
public class RoomUIBean {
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
