package com.tuya.smart.home.sdk.bean;

import java.util.List;

/**
 * The SIG mesh devices of a project as the cloud lists them.
 */
public class ProjectSigMeshDeviceBean {
    private List<ProjectSigMeshDeviceInfo> devices;

    public List<ProjectSigMeshDeviceInfo> getDevices() {
        return devices;
    }

    public void setDevices(List<ProjectSigMeshDeviceInfo> devices) {
        this.devices = devices;
    }
}
