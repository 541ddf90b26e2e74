package com.tuyasmart.stencil.bean;

/**
 * A city as the app layer shows it: the cloud's city record plus the address a map lookup found.
 */
public class PlaceFacadeBean extends com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean {
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
