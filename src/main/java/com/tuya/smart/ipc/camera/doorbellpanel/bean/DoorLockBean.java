package com.tuya.smart.ipc.camera.doorbellpanel.bean;

/**
 * A door lock that a doorbell can open, as the cloud lists it: the lock's device id.
 */
public class DoorLockBean {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
